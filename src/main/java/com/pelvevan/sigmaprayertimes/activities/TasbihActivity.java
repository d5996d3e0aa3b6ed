/*
 * Counts taps on a tasbih screen and keeps a per-day tally in the database. Each accepted tap on
 * the count area runs updateValues, which moves mCountValue, ends rounds against mCountLimit,
 * vibrates at boundaries and adds to the field of mTasbihRecord that matches the spinner position.
 * updateUI then shows the result. The tally is merged with today's stored node when the read
 * started in onResume returns, and it is saved from onPause or from that read's callback. History
 * needs a signed-in user.
 */
package com.pelvevan.sigmaprayertimes.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.pelvevan.sigmaprayertimes.NamazApp;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.models.TasbihRecord;
import com.pelvevan.sigmaprayertimes.utils.FirebaseUtil;
import com.pelvevan.sigmaprayertimes.utils.SystemUtil;
import com.pelvevan.sigmaprayertimes.utils.UIUtil;

import java.util.Date;

/**
 * Counter screen for a tasbih. Spinner position 0 is Tasbih Fatima, with fixed rounds of 33, 33
 * and 34. Other positions count up to a limit the user types. Counts go into mTasbihRecord, which
 * is rebuilt for today on resume and written back on pause, or when today's stored record arrives
 * after the pause.
 */
public class TasbihActivity extends InterstialAdActivity {

    private static final String TAG = "TasbihActivity";
    ImageButton mBtnBack;
    ImageView mViewCountArea;
    EditText mEtCountLimit;
    TextView mTvCountValue,mTvCountCycle;
    Spinner mSpTasbihType;
    ImageButton mBtnVibrate,mBtnLock,mBtnTasbihHistory;

    /**
     * Taps in the current round, shown as digits. It goes back to 0 when a round ends and on every
     * type change.
     */
    private long mCountValue=0;
    /**
     * Completed rounds, shown with an X suffix. For position 0 it rises only after all three
     * rounds.
     */
    private int mCountCycle=0;
    /**
     * Holds the limit minus one, as setmCountLimit and the key listener store it. Every comparison
     * in updateValues uses this stored value.
     */
    private long mCountLimit=0;
    /**
     * Which Tasbih Fatima round is running, from 1 to 3. Round 3 is the one with limit 34.
     */
    private int mTasbihFatimaCycle=1;
    /**
     * Both are flipped by their buttons. The lock only matters for positions other than 0, where
     * it holds the count at the limit instead of starting a new round.
     */
    private boolean isVibrate =true;
    private boolean isLock =false;

    private TasbihRecord mTasbihRecord;
    /**
     * Whether today's stored record has been read. Until then nothing is written on pause, so the
     * stored counts are not overwritten.
     */
    private boolean isRecordRead =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih);

        showAdOnLoad(true);

        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Today's record starts afresh on every resume; the stored counts are added to it when the
        // read returns.
        frGetTodayTasbihCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the user is not signed in, the read never starts and this stays false, so those
        // taps are never written.
        if(isRecordRead)
            frSaveTasbihCount(mTasbihRecord);
    }

    void initViews(){
        mViewCountArea =findViewById(R.id.img_count_area_back);
        mBtnBack =findViewById(R.id.btn_back);
        mSpTasbihType =findViewById(R.id.sp_tasbih_type);
        mEtCountLimit =findViewById(R.id.et_count_value);
        mTvCountValue =findViewById(R.id.tv_count_value);
        mTvCountCycle =findViewById(R.id.tv_count_cycle);

        mBtnVibrate =findViewById(R.id.imgBtn_vibrate_toggle);
        mBtnLock =findViewById(R.id.imgBtn_lock_toggle);
        mBtnTasbihHistory =findViewById(R.id.imgBtn_tasbih_history);

        // Tints the spinner background with the icons colour, using SRC_ATOP.
        mSpTasbihType.getBackground().setColorFilter(UIUtil.getColor(this,R.color.icons), PorterDuff.Mode.SRC_ATOP);

        // The same array gives the row titles in TasbihHistoryActivity.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this,
                R.array.tabish_types, R.layout.spinner_tasbih_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpTasbihType.setAdapter(adapter);
    }

    private void initListeners(){
        mViewCountArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For position 0 the disabled field always shows the current round limit, so taps
                // there always pass this check.
                if(mEtCountLimit.getText().toString().isEmpty()|| mEtCountLimit.getText().toString().equals("0")){
                    Toast.makeText(TasbihActivity.this, "Please set a limit for count", Toast.LENGTH_SHORT).show();
                }else{
                    updateValues();
                    updateUI();
                }
            }
        });

        mSpTasbihType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every selection restarts the on-screen count; see spinnerSelectedIndex.
                spinnerSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mEtCountLimit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // React to key releases once a limit has been typed
                String text=mEtCountLimit.getText().toString();
                if ((event.getAction() == KeyEvent.ACTION_UP) && !text.isEmpty()){

                    long value;
                    try {
                        // Text that Long.parseLong rejects falls back to 0 after a toast.
                        value=Long.parseLong(text);
                    } catch (Exception e) {
                        Toast.makeText(TasbihActivity.this, "Invalid Limit", Toast.LENGTH_SHORT).show();
                        value = 0;
                    }

                    // Enter commits the limit through setmCountLimit, which also rewrites the
                    // field, then hides the keyboard and drops focus.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Perform action on key press
                        if(v!=null){
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                        }

                        setmCountLimit(value);
                        mEtCountLimit.clearFocus();
                        return true;
                    }else if(keyCode==KeyEvent.KEYCODE_BACK){
                        // Back is left unhandled so the system still acts on it.
                        return false;
                    } else{
                        // Other keys update only the stored value, using the same minus-one rule,
                        // and leave the text alone so the field is not rewritten during typing.
                        // Typing 50 stores 49.
                        mCountLimit=value-1;
                        return true;
                    }
                }
                return false;
            }
        });

        mBtnVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVibrate =!isVibrate;
                if(isVibrate){
                    Toast.makeText(TasbihActivity.this,"Vibration On",Toast.LENGTH_SHORT).show();
                    mBtnVibrate.setImageResource(R.drawable.ic_action_vibrat_on);
                }else{
                    Toast.makeText(TasbihActivity.this,"Vibration Off",Toast.LENGTH_SHORT).show();
                    mBtnVibrate.setImageResource(R.drawable.ic_action_vibrate_off);
                }
            }
        });

        mBtnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock changes nothing while position 0 is selected; updateValues ignores it
                // there.
                isLock =!isLock;
                if(isLock){
                    Toast.makeText(TasbihActivity.this,"Tasbih Lock On",Toast.LENGTH_SHORT).show();
                    mBtnLock.setImageResource(R.drawable.ic_action_lock);
                }else{
                    Toast.makeText(TasbihActivity.this,"Tasbih Lock off",Toast.LENGTH_SHORT).show();
                    mBtnLock.setImageResource(R.drawable.ic_action_unlock);
                }
            }
        });

        mBtnTasbihHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is stored per user, so it needs a signed-in account. Otherwise a dialog
                // offers LoginActivity.
                if(NamazApp.getAuth().getCurrentUser()!=null){
                    Intent intent=new Intent(TasbihActivity.this,TasbihHistoryActivity.class);
                    startActivity(intent);
                }else {
                    showLoginRequiredAlert();
                }

            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void updateUI(){
        // String.format without a locale uses the default locale's digits, for example 12 and 2X.
        mTvCountValue.setText(String.format("%d",mCountValue));
        mTvCountCycle.setText(String.format("%dX",mCountCycle));

    }
    /**
     * Called once per accepted tap, before updateUI. Position 0 never adds to the record per tap;
     * only increaseTasbihFatimaCycle does, once per full set.
     */
    private void updateValues(){
        mCountValue++;

        if(mSpTasbihType.getSelectedItemPosition()==0){
            // A limit of 33 is stored as 32. The 33rd tap makes the value 33, which is more than
            // 32, so the round ends and the screen shows 0 instead of 33.
            if(mCountLimit<mCountValue){
                increaseTasbihFatimaCycle();
                mCountValue=0;
                vibratePhone();
            }
            // The limit follows the round just entered: rounds 1 and 2 take 33 taps and round 3
            // takes 34. setmCountLimit also refreshes the field's text.
            switch (mTasbihFatimaCycle){
                case 1:
                case 2:
                    setmCountLimit(33);
                    break;
                default:
                    setmCountLimit(34);
                    break;
            }

        }else {
            // With lock on, a tap past the limit is undone: the value steps back and the record
            // gets -1, which the +1 below cancels. Limit 100 stores 99, so the value stops at 100.
            if(isLock &&(mCountLimit!=0)){
                if(mCountValue>mCountLimit+1){
                    mCountValue--;
                    updateTasbihRecordValues(-1);
                    vibratePhone();
                }
            }else if (mCountLimit!=0&&(mCountValue>mCountLimit)){
                mCountCycle++;
                mCountValue=0;
                vibratePhone();
            }
            // Vibrates at every multiple of 100. It also fires right after a round ends, because
            // the reset value 0 passes this test.
            if(mCountValue%100==0){
                vibratePhone();
            }
            // Each tap on these positions adds one to the matching field, including the tap that
            // ends a round.
            updateTasbihRecordValues(1);
        }
    }

    /**
     * Called when a Tasbih Fatima round ends. After round 3 one is added to the record, the round
     * count rises and the cycle returns to 1, so 100 taps (33+33+34) make one unit.
     */
    private void increaseTasbihFatimaCycle(){
        if(mTasbihFatimaCycle>=3){
            updateTasbihRecordValues(1);
            mCountCycle++;
            mTasbihFatimaCycle=1;
        }else
            mTasbihFatimaCycle++;
    }

    /**
     * Clears only the on-screen count. mTasbihRecord keeps whatever was counted under the previous
     * type.
     */
    private void resetValues(){
        mCountValue=0;
        mCountCycle=0;
        mCountLimit=0;
        mTasbihFatimaCycle=1;
    }

    /**
     * Position 0 fixes the first round at 33 and disables the field, because updateValues sets
     * each round's limit. Other positions clear the limit and leave the field empty, so taps are
     * refused until a limit is typed.
     */
    private void spinnerSelectedIndex(int index){
        resetValues();

        if(index==0){
            mTasbihFatimaCycle=1;
            setmCountLimit(33);
            mEtCountLimit.setEnabled(false);
        } else{
            setmCountLimit(0);
            mEtCountLimit.setEnabled(true);
        }
        updateUI();
    }

    private void vibratePhone(){
        if(isVibrate){
            SystemUtil.vibrate(500,this);
        }
    }

    /**
     * Adds value, 1 or -1, to the field for spinner positions 0 to 4. Any other position changes
     * nothing but is still logged. mTasbihRecord must exist, which onResume ensures before any
     * tap.
     */
    private void updateTasbihRecordValues(int value){
        int index = mSpTasbihType.getSelectedItemPosition();
        switch (index){
            case 0:
                mTasbihRecord.tasbihFatima+=value;
                break;
            case 1:
                mTasbihRecord.daroodSharif+=value;
                break;
            case 2:
                mTasbihRecord.kalmaTayyaba+=value;
                break;
            case 3:
                mTasbihRecord.astaghfar+=value;
                break;
            case 4:
                mTasbihRecord.other+=value;
                break;
        }
        Log.d(TAG, mTasbihRecord.toString());
    }

    private void showLoginRequiredAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.login)
                .setMessage("You need to login to view you Zikar count history")
                .setPositiveButton(R.string.login,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(TasbihActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Starts an empty record keyed by today and clears isRecordRead, then reads today's node under
     * the signed-in user. With no user or a null key it returns early and the flag stays false.
     */
    private void frGetTodayTasbihCount(){
        mTasbihRecord = new TasbihRecord(FirebaseUtil.getDateKey(new Date()));
        isRecordRead =false;

        String userId=FirebaseUtil.getLoggedUserId();
        if(userId==null){
            return;
        }

        String key =FirebaseUtil.getDateKey(new Date());
        if(key==null)
            return;

        // Keeps the record this read belongs to, so the callback can tell whether a later resume
        // has replaced it.
        final TasbihRecord placeholder=mTasbihRecord;
        FirebaseUtil.getTasbihHistoryRef(NamazApp.getDatabase()).child(userId).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A later resume has its own read, which adds the stored counts once.
                if(placeholder!=mTasbihRecord)
                    return;
                // A missing node gives null, and the local record is kept with its own date key.
                TasbihRecord record=dataSnapshot.getValue(TasbihRecord.class);
                if(record!=null){
                    // Taps made before the read returned are added to the stored counts.
                    record.tasbihFatima+=mTasbihRecord.tasbihFatima;
                    record.daroodSharif+=mTasbihRecord.daroodSharif;
                    record.kalmaTayyaba+=mTasbihRecord.kalmaTayyaba;
                    record.astaghfar+=mTasbihRecord.astaghfar;
                    record.other+=mTasbihRecord.other;
                    mTasbihRecord =record;
                    mTasbihRecord.setKey(dataSnapshot.getKey());
                }
                isRecordRead =true;
                // If the screen was left before the read returned, onPause wrote nothing.
                if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    frSaveTasbihCount(mTasbihRecord);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure isRecordRead stays false, so nothing from this visit is written.
                Log.d(TAG,databaseError.getMessage());
            }
        });
    }

    /**
     * Replaces whatever is at the record's key under the user's node. Nothing is written when
     * isCountExists is false or no user is signed in. The key computed below only gates the write
     * on being non-null, since the path uses record.getKey().
     */
    private void frSaveTasbihCount(TasbihRecord record){
        if(!record.isCountExists()){
            return;
        }
        String userId=FirebaseUtil.getLoggedUserId();
        if(userId==null){
            return;
        }

        String key =FirebaseUtil.getDateKey(new Date());
        if(key==null)
            return;

        FirebaseUtil.getTasbihHistoryRef(NamazApp.getDatabase()).child(userId).child(record.getKey())
                .setValue(record.toMap())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The outcome is only logged, and the in-memory record is left as it is
                        // either way.
                        if(task.isSuccessful()){
                            Log.d(TAG,"Record Saved");
                        }else {
                            Log.d(TAG,"Record not Saved",task.getException());
                        }

                    }
                });
    }

    public long getmCountLimit() {
        return mCountLimit;
    }

    /**
     * updateValues compares against the stored value, which is the limit minus one: 33 stores 32.
     * A limit of 0 stores -1 and empties the field, so the tap handler refuses taps.
     */
    public void setmCountLimit(long countLimit) {
        mCountLimit = countLimit-1;
        if(countLimit!=0)
            mEtCountLimit.setText(""+countLimit);
        else
            mEtCountLimit.setText("");
    }

}
