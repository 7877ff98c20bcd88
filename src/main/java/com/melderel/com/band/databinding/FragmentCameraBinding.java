/*
 * Binds the views of the fragment_camera layout to typed fields: a PreviewView, an ImageView, two
 * buttons and a plain View. It follows the same inflate-then-bind path, where the id lookups throw
 * on the first missing view. One field, cameraUiContainer, is not looked up at all but is the root
 * itself.
 */
package com.melderel.com.band.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.com.band.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btFlash;

  @NonNull
  public final Button btTakePhoto;

  @NonNull
  public final Button cameraSwitchButton;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout cameraUiContainer;

  @NonNull
  public final View viewAnimation;

  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView btFlash,
      @NonNull Button btTakePhoto, @NonNull Button cameraSwitchButton,
      @NonNull FrameLayout cameraUiContainer, @NonNull View viewAnimation,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btFlash = btFlash;
    this.btTakePhoto = btTakePhoto;
    this.cameraSwitchButton = cameraSwitchButton;
    this.cameraUiContainer = cameraUiContainer;
    this.viewAnimation = viewAnimation;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a break leaves id on the first view that was not found.
    missingId: {
      id = R.id.bt_flash;
      ImageView btFlash = ViewBindings.findChildViewById(rootView, id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.bt_take_photo;
      Button btTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btTakePhoto == null) {
        break missingId;
      }

      id = R.id.camera_switch_button;
      Button cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      // Taken from the root instead of found by id, so the layout needs no view with a matching id
      // here. This cast also runs before the last two lookups, so a root that is not a FrameLayout
      // throws ClassCastException here even when later views are missing.
      FrameLayout cameraUiContainer = (FrameLayout) rootView;

      id = R.id.view_animation;
      View viewAnimation = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimation == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new FragmentCameraBinding((FrameLayout) rootView, btFlash, btTakePhoto,
          cameraSwitchButton, cameraUiContainer, viewAnimation, viewFinder);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
