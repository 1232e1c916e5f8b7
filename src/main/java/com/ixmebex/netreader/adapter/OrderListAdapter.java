/*
 * Backs a two-level expandable list: group rows come from an ordered list of ListInfo, and each
 * group's child rows come from a map keyed by that same ListInfo object. setData must be called
 * before the list view asks for views, because it supplies both collections and the Context used
 * to inflate rows. Group rows are drawn by their type, either a title-only header or a title with
 * an image, while child rows show a title in a recycled view holder. Child lookups depend on the
 * map keys being equal to the entries of the group list.
 */
package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.bean.ListBean.ListInfo;
import com.ixmebex.netreader.glide.GlideManager;
import com.ixmebex.netreader.http.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseExpandableListAdapter {
   /**
    * Keyed by the group entries themselves, so lookups rely on ListInfo equality and hashing, and
    * a group with no key has no children.
    */
   private Map<ListInfo, List<ListInfo>> dataSet = new HashMap<>();
   private Context context;
   private List<ListInfo> parentList = new ArrayList<>();

   public OrderListAdapter() {
      super();
   }

   /**
    * The raw-typed parameters are assigned without copying or type checks, so the caller's own
    * collections are read directly on every redraw; no change notification is sent here.
    */
   public void setData(Context context, Map dataSet, List parentList) {
      this.context = context;
      this.dataSet = dataSet;
      this.parentList = parentList;
   }


   @Override
   public int getGroupCount() {
      // A null or empty group list both give zero groups.
      if (parentList != null && parentList.size() > 0) {
         return parentList.size();
      } else {
         return 0;
      }
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      // Example: if the map holds two children under the group at position 1, this returns 2; a
      // group missing from the map returns 0.
      if (dataSet.containsKey(parentList.get(groupPosition))) {
         return dataSet.get(parentList.get(groupPosition)).size();
      } else {
         return 0;
      }
   }

   @Override
   public Object getGroup(int groupPosition) {
      if (parentList != null && parentList.size() > 0) {
         return parentList.get(groupPosition);
      } else {
         return null;
      }
   }

   @Override
   public Object getChild(int groupPosition, int childPosition) {
      if (dataSet.containsKey(parentList.get(groupPosition))) {
         if (dataSet.get(parentList.get(groupPosition)) != null) {
            return dataSet.get(parentList.get(groupPosition)).get(childPosition);
         }
      }
      return null;
   }

   @Override
   public long getGroupId(int groupPosition) {
      // Ids are positions, which matches hasStableIds reporting false: an id moves with its row
      // when the list changes.
      return groupPosition;
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      if (dataSet.containsKey(parentList.get(groupPosition))) {
         if (dataSet.get(parentList.get(groupPosition)) != null) {
            return childPosition;
         }
      }
      return 0;
   }

   @Override
   public boolean hasStableIds() {
      return false;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      // The group's type picks the layout: 0 is a title-only header and 1 a title with an image;
      // any other type matches no case, and the convertView passed in is returned as is.
      switch (getGroupType(groupPosition)) {
         case 0: {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call in both cases; convertView is not reused for
            // groups.
            convertView = infalInflater.inflate(R.layout.item_group_header_view, null);
            convertView.postInvalidate();
            ListInfo lInfo = parentList.get(groupPosition);
            TextView textView1 = convertView.findViewById(R.id.group_header_text);
            textView1.setText(lInfo.getTitle());
         }
         break;
         case 1: {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_group_view, null);
            ListInfo lInfo = parentList.get(groupPosition);
            TextView textView1 = convertView.findViewById(R.id.group_text);
            textView1.setText(lInfo.getTitle());
            ImageView childImage = convertView.findViewById(R.id.group_image);
            // These two ids show a bundled drawable; every other entry loads its cover from the
            // CDN base followed by its cover path.
            if (lInfo.getId().equals("00") || lInfo.getId().equals("11")) {
               GlideManager.load(context, R.drawable.more, childImage);
            } else {
               GlideManager.load(context, ApiUrl.RELEASE_CDN + lInfo.getCover(), childImage);

            }
         }
         break;
      }
      return convertView;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   @Override
   public int getGroupType(int groupPosition) {
      if (parentList != null && parentList.size() > 0) {
         // The type comes straight from the data, so group entries must carry 0 or 1 for
         // getGroupView to build a row.
         return parentList.get(groupPosition).getType();
      }
      return 0;

   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                            View convertView, ViewGroup parent) {
      ViewHolderChild holderChild;
      // A recycled row without a holder tag falls to the last branch and gets a fresh inflate, the
      // same as when there is no row to recycle.
      if (convertView == null) {
         LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = infalInflater.inflate(R.layout.item_child_view, null);
         holderChild = new ViewHolderChild();
         holderChild.tv = convertView.findViewById(R.id.child_header_text);
         convertView.setTag(holderChild);
      } else if (convertView != null && convertView.getTag() != null) {
         holderChild = (ViewHolderChild) convertView.getTag();
      } else {
         LayoutInflater infalInflater = (LayoutInflater) this.context
                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         convertView = infalInflater.inflate(R.layout.item_child_view, null);
         holderChild = new ViewHolderChild();
         holderChild.tv = convertView.findViewById(R.id.child_header_text);
         convertView.setTag(holderChild);
      }
      // The child is found by the same map-then-position path that getChild uses.
      ListInfo child = dataSet.get(parentList.get(groupPosition)).get(childPosition);
      holderChild.tv.setText(child.getTitle());
      return convertView;
   }

   /**
    * Caches the title view so a recycled child row skips findViewById.
    */
   class ViewHolderChild {
      TextView tv;
   }

}
