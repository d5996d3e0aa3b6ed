/*
 * Gives typed access to the main screen, whose root view is itself the DrawerLayout. The root also
 * holds a fragments container, a menu image button, a NavigationView, a menu RecyclerView and two
 * user text views. Inflation hands the root to bind. bind takes the drawer by casting the root,
 * then resolves the other six children by id. It returns a holder only if all are found; otherwise
 * it throws, naming the first missing id.
 */
package com.pelvevan.sigmaprayertimes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pelvevan.sigmaprayertimes.R;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewBody;
import com.pelvevan.sigmaprayertimes.views.textview.CCTextViewTitle;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout. getRoot exposes it with the DrawerLayout type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout fragmentsView;

  @NonNull
  public final ImageButton imgBtnMenu;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final CCTextViewBody tvUserEmail;

  @NonNull
  public final CCTextViewTitle tvUsername;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout fragmentsView, @NonNull ImageButton imgBtnMenu,
      @NonNull NavigationView navigationView, @NonNull RecyclerView rvMenu,
      @NonNull CCTextViewBody tvUserEmail, @NonNull CCTextViewTitle tvUsername) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentsView = fragmentsView;
    this.imgBtnMenu = imgBtnMenu;
    this.navigationView = navigationView;
    this.rvMenu = rvMenu;
    this.tvUserEmail = tvUserEmail;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually, so bind always receives the layout's root rather
    // than the parent. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The drawer is the root itself, so it is obtained by casting: findChildViewById only
      // searches below rootView and would never match the root. A root of another type throws
      // ClassCastException before any child lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentsView;
      LinearLayout fragmentsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsView == null) {
        break missingId;
      }

      // Ids keep their layout spelling, such as imgBtn_menu and rv_Menu, with mixed case exactly
      // as declared.
      id = R.id.imgBtn_menu;
      ImageButton imgBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnMenu == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.rv_Menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      CCTextViewBody tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_username;
      CCTextViewTitle tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView is cast again here, so both rootView and drawerLayout refer to the same instance.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, fragmentsView,
          imgBtnMenu, navigationView, rvMenu, tvUserEmail, tvUsername);
    }
    // Only the first missing view is reported. If fragmentsView and rv_Menu were both absent, the
    // message would end in "<package>:id/fragmentsView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
