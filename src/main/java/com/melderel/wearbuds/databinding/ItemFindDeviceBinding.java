/*
 * Holds typed references to the views of the item_find_device layout, which has a FrameLayout
 * root, two ImageViews and two TextViews. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, and then pass the root to bind. bind looks up each child by ID
 * and builds the instance. The fields are final and set once in the private constructor, so an
 * instance holds all four children or is never created.
 */
package com.melderel.wearbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melderel.wearbuds.R;

public final class ItemFindDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvDevice;

  @NonNull
  public final ImageView imvGo;

  @NonNull
  public final TextView tvDeiceAddress;

  @NonNull
  public final TextView tvDeviceName;

  private ItemFindDeviceBinding(@NonNull FrameLayout rootView, @NonNull ImageView imvDevice,
      @NonNull ImageView imvGo, @NonNull TextView tvDeiceAddress, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.imvDevice = imvDevice;
    this.imvGo = imvGo;
    this.tvDeiceAddress = tvDeiceAddress;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout params and is not
    // attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the call returns the new root rather than the parent;
    // any attach is done by hand below. The parent is still passed so that its layout params are
    // applied.
    View root = inflater.inflate(R.layout.item_find_device, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out on the first null leaves
    // id naming that view. Lookups run in order, and only the first missing view is reported.
    missingId: {
      id = R.id.imv_device;
      ImageView imvDevice = ViewBindings.findChildViewById(rootView, id);
      if (imvDevice == null) {
        break missingId;
      }

      id = R.id.imv_go;
      ImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.tv_deice_address;
      TextView tvDeiceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeiceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of another type throws
      // ClassCastException.
      return new ItemFindDeviceBinding((FrameLayout) rootView, imvDevice, imvGo, tvDeiceAddress,
          tvDeviceName);
    }
    // Turns the numeric ID into its full resource name so the exception message says which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
