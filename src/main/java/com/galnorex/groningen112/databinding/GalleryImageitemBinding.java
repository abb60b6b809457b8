/*
 * Wraps the gallery image item layout so callers get its zoomable image view and progress bar as
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind, which resolves both children once and fails fast if either is absent. The resulting
 * object only holds references and shares no other state.
 */
package com.galnorex.groningen112.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.groningen112.R;
import com.galnorex.groningen112.utils.gallery.TouchImageView;

/**
 * Binding class for the gallery_imageitem.xml layout.
 */

public final class GalleryImageitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchImageView mBigImage;

  @NonNull
  public final ProgressBar mProgressBar;

  private GalleryImageitemBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView mBigImage, @NonNull ProgressBar mProgressBar) {
    this.rootView = rootView;
    this.mBigImage = mBigImage;
    this.mProgressBar = mProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImageitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImageitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params. Attaching happens
    // separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.gallery_imageitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImageitemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the view that was not found.
    missingId: {
      id = R.id.mBigImage;
      TouchImageView mBigImage = ViewBindings.findChildViewById(rootView, id);
      if (mBigImage == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new GalleryImageitemBinding((RelativeLayout) rootView, mBigImage, mProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
