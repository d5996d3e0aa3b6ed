/*
 * Shows the stored list of the day's prayers in a swipe-to-refresh list and lets the user mark
 * each prayer for automatic silencing or edit its start and end times. The list is read as Gson
 * JSON from the "current_namaz" preference into namazList. The adapter holds that same list
 * object, so every reload clears and refills it in place and then notifies the adapter. A local
 * broadcast with Constant.UPDATE_CURRENT_NAMAZ_TIME triggers the same reload while the view
 * exists. Toggling silence first checks Do Not Disturb access, then writes the new flag to a
 * per-prayer preference and to the stored list, and onPause passes the list to NamazUtil to
 * schedule the next silent job.
 */
package com.pelvevan.sigmaprayertimes.fragments.home

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvevan.sigmaprayertimes.R
import com.pelvevan.sigmaprayertimes.adapters.RVSilenceAdapter
import com.pelvevan.sigmaprayertimes.adapters.RVSilenceAdapter.SilentListener
import com.pelvevan.sigmaprayertimes.constants.Constant
import com.pelvevan.sigmaprayertimes.dialog.DialogAddMin
import com.pelvevan.sigmaprayertimes.dialog.DialogAddMin.AddMinListener
import com.pelvevan.sigmaprayertimes.fragments.BaseFragment
import com.pelvevan.sigmaprayertimes.models.Namaz
import com.pelvevan.sigmaprayertimes.utils.JobSchedulingUtil
import com.pelvevan.sigmaprayertimes.utils.NamazUtil
import com.pelvevan.sigmaprayertimes.utils.PreferencesUtil

import com.pelvevan.sigmaprayertimes.databinding.FragmentSilenceBinding

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date

/**
 * Serves as the adapter's SilentListener and the dialog's AddMinListener, so row taps and dialog
 * saves call back into this fragment.
 */
class SilentFragment : BaseFragment(), SilentListener, AddMinListener {
    private var notificationManager: NotificationManager? = null
    private var preferencesUtil: PreferencesUtil? = null
    /**
     * Passed to the adapter when it is built and only changed in place, never reassigned, so the
     * adapter always renders the current contents.
     */
    private var namazList: ArrayList<Namaz> = ArrayList()
    private var silentAdapter: RVSilenceAdapter? = null
    /**
     * Kept until the permission check runs, because openDodisturbSetting reads these fields rather
     * than taking the tapped row as arguments; selectedPos is -1 until a row is tapped.
     */
    private var selectedItem: Namaz? = null
    private var selectedPos: Int = -1
    /**
     * Created lazily and cached, so registration and unregistration work with the same instance.
     */
    private var infoUpdateReceiver: BroadcastReceiver? = null
    private lateinit var binding: FragmentSilenceBinding
    private val swipeRefresh get() = binding.swipeRefresh
    private val rvSilent get() = binding.rvSilent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentSilenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializedView()
        registerInfoUpdateReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // getInfoUpdateReceiver creates the receiver if the field is still null, so the call
        // returns the instance registered in onViewCreated.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(getInfoUpdateReceiver()!!)
    }
    private fun registerInfoUpdateReceiver() {
       var receiver= getInfoUpdateReceiver()
        if (receiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                receiver, IntentFilter(Constant.UPDATE_CURRENT_NAMAZ_TIME))
        }
    }
    private fun getInfoUpdateReceiver(): BroadcastReceiver? {
        if (infoUpdateReceiver == null) {
            infoUpdateReceiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context, intent: Intent) {
                  getCurrentNamazData()
                    silentAdapter?.notifyDataSetChanged()

                }
            }
        }
        return infoUpdateReceiver
    }

    private fun initializedView() {
        preferencesUtil = PreferencesUtil(activity)
        swipeRefresh.isRefreshing = true
        // Loads the stored prayers before the adapter is built, so the first bind shows them. This
        // call also sets isRefreshing back to false, which clears the indicator switched on just
        // above.
        getCurrentNamazData()
        rvSilent.layoutManager = LinearLayoutManager(requireContext())
        Log.e("InisilentSize: ",namazList.size.toString())
        silentAdapter =
            RVSilenceAdapter(requireActivity(), namazList, this@SilentFragment)
        rvSilent.adapter = silentAdapter
        silentAdapter?.notifyDataSetChanged()
        // A pull to refresh only reads the stored list again; it does not recalculate any times.
        swipeRefresh.setOnRefreshListener {
            getCurrentNamazData()
            silentAdapter?.notifyDataSetChanged()
            swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Replaces the contents of namazList only when the parsed list is non-empty. A missing or
     * empty stored value leaves the current rows unchanged. Parse errors are printed and otherwise
     * ignored.
     */
    private fun getCurrentNamazData() {
        try {
            swipeRefresh.isRefreshing = false
            val jsonCurrent = preferencesUtil?.getString("current_namaz")
            val listType: Type =
                object : TypeToken<List<Namaz?>?>() {}.type
            val storedNamaz = Gson().fromJson<ArrayList<Namaz>?>(jsonCurrent, listType)
            if (storedNamaz != null && storedNamaz.isNotEmpty()) {
                if (namazList.isNotEmpty())
                    namazList.clear()
                namazList.addAll(storedNamaz)
            }
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }

    }

    /**
     * Stores the tapped row first, because the toggle that follows reads selectedItem and
     * selectedPos.
     */
    override fun onSilentChecked(adapterPosition: Int, namaz: Namaz) {
        selectedItem=namaz
        selectedPos=adapterPosition
        requestMutePermissions()

    }

    override fun onStartTimeClicked(adapterPosition: Int, namaz: Namaz) {
        selectedPos=adapterPosition
        // The two booleans choose which bound the dialog edits: true,false here for the start
        // time, and false,true in onEndTimeClicked for the end time. The dialog reports a save
        // through onMinSave.
        DialogAddMin(requireContext(),preferencesUtil!!,namaz,true,false,this@SilentFragment).show(childFragmentManager,"Start")
    }

    override fun onEndTimeClicked(adapterPosition: Int, namaz: Namaz) {
        selectedPos=adapterPosition
        DialogAddMin(requireContext(),preferencesUtil!!,namaz,false,true,this@SilentFragment).show(childFragmentManager,"End")

    }



    /**
     * If a SecurityException is thrown while checking access or opening settings, it is shown as a
     * long toast and nothing is toggled.
     */
    private fun requestMutePermissions() {
        try {
            // Below API 23 no Do Not Disturb access is needed, so the prayer is toggled at once and
            // the ringer is left to the silent job at prayer time.
            openDodisturbSetting()
        } catch (ex: SecurityException) {
            ex.printStackTrace()
            Toast.makeText(
                activity,
                activity?.resources?.getString(R.string.silent_setting_error_msg),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Toggles the selected prayer's silent flag when Do Not Disturb access is granted or, below
    // API 23, not needed; otherwise sends the user to the access settings screen.
    private fun openDodisturbSetting(){

        if (activity != null) {
            notificationManager =
                activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Because || short-circuits, isNotificationPolicyAccessGranted is only called on API
            // 23 (M) and above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notificationManager!!.isNotificationPolicyAccessGranted) {
                // The names are compared case-insensitively against string resources. On a match,
                // the inverse of the row's current flag is saved under that prayer's own key. For
                // example, a Fajar row with isSilent false stores true under "faj_silent". A name
                // that matches none of them still has its list flag flipped below.
                if (selectedItem?.name.equals(
                        activity?.resources?.getString(R.string.fajar),
                        true
                    )
                ) {
                   val isSilent= selectedItem?.isSilent==true
                    preferencesUtil?.saveBoolean("faj_silent",!isSilent)
                } else if (selectedItem?.name.equals(
                        activity?.resources?.getString(R.string.dohar),
                        true
                    )
                ) {
                    val isSilent= selectedItem?.isSilent==true
                    preferencesUtil?.saveBoolean("dor_silent_namaz", !isSilent)

                } else if (selectedItem?.name.equals(
                        activity?.resources?.getString(R.string.asr),
                        true
                    )
                ) {
                    val isSilent= selectedItem?.isSilent==true
                    preferencesUtil?.saveBoolean("asr_silent_namaz", !isSilent)

                } else if (selectedItem?.name.equals(
                        activity?.resources?.getString(R.string.maghrib),
                        true
                    )
                ) {
                    val isSilent= selectedItem?.isSilent==true
                    preferencesUtil?.saveBoolean("mag_silent_namaz", !isSilent)

                } else if (selectedItem?.name.equals(
                        activity?.resources?.getString(R.string.isha_without_comma),
                        true
                    )
                ) {
                    val isSilent= selectedItem?.isSilent==true
                    preferencesUtil?.saveBoolean("isha_silent_namaz", !isSilent)

                }
                // Flips the in-memory flag so it matches the key just written, redraws only that
                // row, and saves the whole list back to "current_namaz" so a later reload keeps
                // the change.
                selectedItem?.let {
                    it.isSilent = !it.isSilent
                    silentAdapter?.notifyItemChanged(selectedPos)
                    preferencesUtil?.saveString("current_namaz", Gson().toJson(namazList))
                }
            }else{
                // Without access nothing is toggled; the user has to tap the row again after
                // granting it.
                startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
            }
        }
    }

    override fun onMinSave() {
        // Redraws the row whose dialog was opened, using the selectedPos set by the start or end
        // click handler.
        silentAdapter?.notifyItemChanged(selectedPos)
    }

    override fun onPause() {
        super.onPause()
        // On every pause, asks NamazUtil for the next silent window in namazList. The returned map
        // is read through the keys "silentDate", "end_time" and "isCilentStartTime". A null result
        // schedules nothing.
        val result=NamazUtil.getSilentNamaz(activity, namazList)
        if (result!=null){
            val silentStartTime =
                result["silentDate"] as Date?
            val silentEndTime = result["end_time"] as Date?
            val isSilentStartTime = result["isCilentStartTime"] as Boolean
            JobSchedulingUtil.scheduleSilentTask( activity,silentStartTime, silentEndTime, isSilentStartTime,"")
        }
    }


}
