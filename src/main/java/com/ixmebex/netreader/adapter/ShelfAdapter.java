/*
 * Feeds a drag-and-drop bookshelf grid with Book rows and keeps the stored order in the database
 * in step with the grid. The grid always has at least ten cells, and cells past the end of the
 * list stay blank. The DragGridListener callbacks let a drag grid act on the shelf: setHideItem
 * hides the cell being dragged, reorderItems and setItemToFirst rearrange the shared book list and
 * then rewrite the stored order, and removeItem hands deletion to a RemoveListener. Covers load
 * through Glide, and LoadImageListener switches each cell between its cover image and its title
 * text when a load ends.
 */
package com.ixmebex.netreader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixmebex.netreader.AppContext;
import com.ixmebex.netreader.Config;
import com.ixmebex.netreader.Listener.DataSQLiteLisenter;
import com.ixmebex.netreader.R;
import com.ixmebex.netreader.db.Book;
import com.ixmebex.netreader.glide.GlideApp;
import com.ixmebex.netreader.glide.GlideManager;
import com.ixmebex.netreader.http.ApiUrl;
import com.ixmebex.netreader.orm.DataManager;
import com.ixmebex.netreader.view.DragGridListener;
import com.ixmebex.netreader.view.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShelfAdapter extends BaseAdapter implements DragGridListener {
   private Context mContex; //上下文
   private int mHidePosition = AdapterView.INVALID_POSITION; //隐藏的位置
   /**
    * Held by reference and changed in place by reorderItems and setItemToFirst, so the caller's
    * list sees the new order too.
    */
   private List<Book> bilist;
   private Config config;
   private Typeface typeface;
   /**
    * From this adapter's own context.
    */
   private LayoutInflater inflater = null;
   private RemoveListener removeListener;


   public ShelfAdapter(Context context, List<Book> blist) {
      mContex = context;
      bilist = blist;
      config = Config.getInstance();
      typeface = config.getTypeface();
      inflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }


   public int getCount() {
      // Fewer than ten books still give ten cells, so a shelf with 3 books shows 3 books and 7
      // blank cells; getView hides the cells past the end of the list.
      if (bilist.size() < 10) {
         return 10;
      } else {
         return bilist.size();
      }
   }


   public Object getItem(int position) {
      return bilist.get(position);
   }


   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.shelfitem, null);
         // The typeface is set only when a row is inflated; recycled rows keep the one set at that
         // time.
         viewHolder = new ViewHolder(convertView);
         viewHolder.name.setTypeface(typeface);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      // Positions at or beyond the list size are the padding cells added by getCount.
      if (bilist.size() > position) {
         // The cell under drag is hidden. INVALID_POSITION hides none.
         if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
         } else {
            convertView.setVisibility(View.VISIBLE);
         }
         // The delete buttons follow one static flag, so every book cell shows or hides its button
         // together with the rest.
         if (DragGridView.getShowDeleteButton()) {
            viewHolder.deleteItem_IB.setVisibility(View.VISIBLE);
         } else {
            viewHolder.deleteItem_IB.setVisibility(View.INVISIBLE);
         }
         String name = bilist.get(position).getTitle();
         // With a cover path, the title's visibility is left to LoadImageListener once the load
         // ends; without one, the title is shown at once.
         if (!TextUtils.isEmpty(bilist.get(position).getCover()))
            //将图片url转为CDN的图片地址
            GlideManager.loadBook(mContex, ApiUrl.RELEASE_CDN + bilist.get(position).getCover(), viewHolder.cover
                    , new LoadImageListener(viewHolder, name));
         else {
            // A reused cell may still load the cover of the book it showed before.
            GlideApp.with(mContex).clear(viewHolder.cover);
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name.setText(name);
         }

      } else {
         // A recycled cell landing here is only made invisible; its old contents stay but are not
         // seen.
         convertView.setVisibility(View.INVISIBLE);
      }
      return convertView;
   }


   @Override
   public void reorderItems(int oldPosition, int newPosition) {
      // Adjacent swaps shift every book between the two positions by one place. Example: [A,B,C,D]
      // moved from 0 to 2 swaps (0,1) then (1,2), giving [B,C,A,D]; moved from 3 to 1 it gives
      // [A,D,B,C]. Equal positions skip both loops.
      Book temp = bilist.get(oldPosition);
      if (oldPosition < newPosition) {
         for (int i = oldPosition; i < newPosition; i++) {
            Collections.swap(bilist, i, i + 1);
         }
      } else if (oldPosition > newPosition) {

         for (int i = oldPosition; i > newPosition; i--) {
            Collections.swap(bilist, i, i - 1);
         }
      }
      bilist.set(newPosition, temp);
      // The grid is not notified here; only the stored order is rewritten.
      updateBookPosition(bilist);
   }

   //更新书籍位置
   public void updateBookPosition(final List<Book> bookLists) {
      // Replaces every stored Book row: the table is cleared first, and the save runs only after
      // the delete reports success, so a failed delete skips the save.
      DataManager.getInstance(AppContext.applicationContext).deleteAll(Book.class, new DataSQLiteLisenter() {
         @Override
         public void onSuccess(Object reqData) {
            int len = bookLists.size();
            List<Book> bookList = new ArrayList<Book>();
            // Saves a reversed copy, so shelf order [A,B,C] is written as C, B, A; the list passed
            // in keeps its own order.
            for (int i = len - 1; i >= 0; i--) {
               bookList.add(bookLists.get(i));
            }
            // Both result callbacks are empty, so neither the adapter nor the grid hears how the
            // save went.
            DataManager.getInstance(AppContext.getApplication()).save(Book.class, bookList, new DataSQLiteLisenter() {
               @Override
               public void onSuccess(Object reqData) {

               }

               @Override
               public void onFailed(Error errorMsg) {

               }
            });
         }

         @Override
         public void onFailed(Error errorMsg) {

         }
      });


   }

   @Override
   public void setHideItem(int hidePosition) {
      // INVALID_POSITION shows every cell again, and the redraw makes the change visible at once.
      this.mHidePosition = hidePosition;
      notifyDataSetChanged();
   }

   public interface RemoveListener {
      void remove(int position);
   }

   public void setBookList(List<Book> blist) {
      // Replaces the list reference, so later reorders and saves act on the new list.
      bilist = blist;
      notifyDataSetChanged();
   }

   @Override
   public void removeItem(int position) {
      // Without a listener the request is dropped; this method does not delete from the adapter's
      // own list.
      if (removeListener != null) {
         removeListener.remove(position);
      }
   }

   @Override
   public void setItemToFirst(int position) {
      if (position != 0) {     //不在第一个位置时
         // Example: [A,B,C] with position 2 becomes [C,A,B]; the grid redraws before the new order
         // is saved.
         Book temp = bilist.get(position);
         bilist.remove(position);
         bilist.add(0, temp);
         notifyDataSetChanged();
         updateBookPosition(bilist);
      }
   }

   @Override
   public void nitifyDataRefresh() {
      notifyDataSetChanged();
   }

   public void setRemoveListener(RemoveListener removeListener) {
      this.removeListener = removeListener;
   }

   static class ViewHolder {
      @Bind(R.id.ib_close)
      ImageButton deleteItem_IB;
      @Bind(R.id.tv_name)
      TextView name;
      @Bind(R.id.tv_cover)
      ImageView cover;

      public ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }

   }

   /**
    * Holds the row's holder and the title captured when the load was started.
    */
   public static class LoadImageListener implements RequestListener {
      ViewHolder viewHolder;
      String name;

      LoadImageListener(ViewHolder viewHolder, String name) {
         this.viewHolder = viewHolder;
         this.name = name;
      }

      /**
       * A failed load hides the image and shows the book's title in its place.
       */
      @Override
      public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
         viewHolder.cover.setVisibility(View.GONE);
         viewHolder.name.setVisibility(View.VISIBLE);
         viewHolder.name.setText(name);
         // Returning false lets Glide go on with its usual handling of the target after this
         // listener.
         return false;
      }

      @Override
      public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
         viewHolder.cover.setVisibility(View.VISIBLE);
         viewHolder.name.setVisibility(View.GONE);
         return false;
      }
   }
}
