/*
 * Binds fragment_tool into a holder of its ConstraintLayout root and seven child views. inflate
 * builds the tree and delegates to bind, which requires eight ids in a fixed order and throws
 * naming the first it cannot find. Seven found views go to fields. The title TextView is checked
 * and passed to the constructor but not stored, so the layout must still contain it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvoza.tool.R;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolFragmentBinding implements ViewBinding {
   public final ConstraintLayout rootView;

   public final FrameLayout adView;

   public final Banner banner;

   public final ImageView imgBooster;

   public final ImageView imgSecurity;

   public final ImageView imgTest;

   /**
    * Holds the view whose id is rootView, a FrameLayout below the root, not the ConstraintLayout
    * in the rootView field.
    */
   public final FrameLayout rootLayout;

   public final Toolbar toolbar;

   public ToolFragmentBinding(ConstraintLayout rootView, FrameLayout adView, Banner banner,
      ImageView imgBooster, ImageView imgSecurity, ImageView imgTest, FrameLayout rootLayout,
      TextView title, Toolbar toolbar) {
      this.rootView = rootView;
      this.adView = adView;
      this.banner = banner;
      this.imgBooster = imgBooster;
      this.imgSecurity = imgSecurity;
      this.imgTest = imgTest;
      this.rootLayout = rootLayout;
      this.toolbar = toolbar;
   }

   @Override
   public View getRoot() {
      return rootView;
   }

   public static ToolFragmentBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ToolFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
      // The inflater gets parent for layout params but never attaches. addView below does that,
      // and needs parent non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_tool, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   public static ToolFragmentBinding bind(View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.adView;
        FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
        if (adView == null) {
          break missingId;
        }

        id = R.id.banner;
        // Banner comes from the banner library; a view of another class under this id fails the
        // cast at this assignment.
        Banner banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) {
          break missingId;
        }

        id = R.id.img_booster;
        ImageView imgBooster = ViewBindings.findChildViewById(rootView, id);
        if (imgBooster == null) {
          break missingId;
        }

        id = R.id.img_security;
        ImageView imgSecurity = ViewBindings.findChildViewById(rootView, id);
        if (imgSecurity == null) {
          break missingId;
        }

        id = R.id.img_test;
        ImageView imgTest = ViewBindings.findChildViewById(rootView, id);
        if (imgTest == null) {
          break missingId;
        }

        id = R.id.rootView;
        // findChildViewById skips the root itself, so this id must sit on a descendant; a root
        // carrying id rootView alone would not satisfy it.
        FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
          break missingId;
        }

        // This id comes from the banner library's R class, not the app's, so the lookup matches
        // whatever descendant carries that library id.
        id = com.youth.banner.R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        return new ToolFragmentBinding((ConstraintLayout) rootView, adView, banner, imgBooster,
            imgSecurity, imgTest, rootLayout, title, toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
