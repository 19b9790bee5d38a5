/*
 * Maps the three item_s_video layouts to their binding classes for the data binding runtime. A
 * layout resource id is first turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP.
 * The view's tag string is then checked against the expected layout tag before the matching
 * binding is built. getLayoutId does the reverse lookup, from tag string to resource id.
 * collectDependencies hands the runtime two further mappers, so layouts from those libraries are
 * also resolved.
 */
package com.valretro.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valretro.app.databinding.ItemSVideo1BindingImpl;
import com.valretro.app.databinding.ItemSVideo2BindingImpl;
import com.valretro.app.databinding.ItemSVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these three.
   */
  private static final int LAYOUT_ITEMSVIDEO = 1;

  private static final int LAYOUT_ITEMSVIDEO1 = 2;

  private static final int LAYOUT_ITEMSVIDEO2 = 3;

  /**
   * Keyed by R.layout id and sized for exactly the three entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_s_video, LAYOUT_ITEMSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_s_video1, LAYOUT_ITEMSVIDEO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_s_video2, LAYOUT_ITEMSVIDEO2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String localizedName = BrNameMap.BR_NAMES.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout id not put above yields 0, the if is skipped, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of a binding layout carries a tag such as layout/item_s_video_0, and without
      // it the layout cannot be matched, so a missing tag fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMSVIDEO: {
          // The tag must match exactly. A tag from another layout throws rather than building a
          // binding over the wrong views.
          if("layout/item_s_video_0".equals(tag)) {
            return new ItemSVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_s_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSVIDEO1: {
          if("layout/item_s_video1_0".equals(tag)) {
            return new ItemSVideo1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_s_video1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSVIDEO2: {
          if("layout/item_s_video2_0".equals(tag)) {
            return new ItemSVideo2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_s_video2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // sKeys lives in a nested class, so its map is built only when getLayoutId first uses it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check, this method returns null for every
      // layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/item_s_video_0", R.layout.item_s_video);
      sKeys.put("layout/item_s_video1_0", R.layout.item_s_video1);
      sKeys.put("layout/item_s_video2_0", R.layout.item_s_video2);
    }
  }

  private static class BrNameMap {
    /**
     * Only BR id 0 has a name here, so convertBrIdToString returns null for any other id.
     */
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);

    static {
      BR_NAMES.put(0, "_all");
    }
  }
}
