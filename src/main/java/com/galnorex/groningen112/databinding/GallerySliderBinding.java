/*
 * Wraps the gallery slider layout, exposing its pager, arrows, title and counter text, status
 * holder and up button as typed fields. Both inflate overloads build the view tree from the layout
 * and pass the root to bind. Bind looks up every child by id in a fixed order and throws if one is
 * missing, so a successful binding holds no null view. The root serves both as getRoot's value and
 * as the container field. Instances only keep references and do not change the views.
 */
package com.galnorex.groningen112.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galnorex.groningen112.R;

/**
 * Binding class for the gallery_slider.xml layout.
 */
public final class GallerySliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView number;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final RelativeLayout statusHolder;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton up;

  private GallerySliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView leftArrow,
      @NonNull TextView number, @NonNull ViewPager pager, @NonNull ImageView rightArrow,
      @NonNull RelativeLayout statusHolder, @NonNull TextView title, @NonNull ImageButton up) {
    this.rootView = rootView;
    this.container = container;
    this.leftArrow = leftArrow;
    this.number = number;
    this.pager = pager;
    this.rightArrow = rightArrow;
    this.statusHolder = statusHolder;
    this.title = title;
    this.up = up;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from the parent without attaching twice. With
    // attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.gallery_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySliderBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the container.
    int id;
    // Lookups run in the order left_arrow, number, pager, right_arrow, status_holder, title, up,
    // and each assigns id first. On a break, the throw below reports the first one absent; for
    // example, a layout lacking both pager and title reports pager.
    missingId: {
      // No lookup happens here, so the container never triggers the missing-id path. A root that
      // is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.status_holder;
      RelativeLayout statusHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up;
      ImageButton up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // rootView and container are the same object, so getRoot() returns the container.
      return new GallerySliderBinding((ConstraintLayout) rootView, container, leftArrow, number,
          pager, rightArrow, statusHolder, title, up);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
