/*
 * Shows a list of shelf books in a RecyclerView, and a single add-book row when the list is empty.
 * Row clicks, long clicks and checkbox clicks go through shared listener singletons to static
 * methods here. Those methods read the book from the view's tag and post it on EventBus. Each bind
 * reads two flags set from outside (checkbox visibility and select mode), a position-keyed map of
 * labels, and the stored sort value.
 */
package app.bookshelf.follow;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;
import com.beltebex.nine.entity.bookshelf.EventBusAddBook;
import com.beltebex.nine.entity.bookshelf.EventBusShelfBookClick;
import com.beltebex.nine.entity.bookshelf.EventBusShelfBookLongClick;
import com.beltebex.nine.utils.SharedPrefs;
import com.modyolo.nine.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BookshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Entries are cast to BookshelfEntity when a row is bound.
   */
  private ArrayList<Object> items;

  private boolean checkboxShown = false;
  private boolean selectMode;

  /**
   * Label text for each adapter position; a position with no entry shows an empty label.
   */
  private SparseArray<String> tags;

  BookshelfAdapter(ArrayList<Object> items, SparseArray<String> tags) {
    this.items = items;
    this.tags = tags;
  }

  private boolean isCheckboxShown() {
    return checkboxShown;
  }

  static void onAddBookClick(View view) {
    EventBus.getDefault().post(new EventBusAddBook());
  }

  static void onBookClick(View view) {
    // The entity comes from the tag set in onBindViewHolder, so only views bound there carry a
    // book.
    EventBus.getDefault().post(new EventBusShelfBookClick((BookshelfEntity) view.getTag()));
  }

  static boolean onBookLongClick(View view) {
    EventBus.getDefault().post(new EventBusShelfBookLongClick((BookshelfEntity) view.getTag()));
    // Returning true consumes the long press, so no plain click follows it.
    return true;
  }

  static void onCheckBoxClick(View view) {
    // Posts the same event as a row tap, so subscribers cannot tell a checkbox press from a row
    // press.
    EventBus.getDefault().post(new EventBusShelfBookClick((BookshelfEntity) view.getTag()));
  }

  public boolean isSelectMode() {
    return selectMode;
  }

  /**
   * Stores the flag only; rows pick it up when they are next bound.
   */
  void setCheckboxShown(boolean checkboxShown) {
    this.checkboxShown = checkboxShown;
  }

  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
  }

  @Override
  public int getItemCount() {
    // An empty list still yields one row, the add-book placeholder; otherwise there is one row per
    // item.
    return items.size() == 0 ? 1 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 is the placeholder and type 1 a book row. The type depends on whether the list is
    // empty, not on the position.
    return items.size() == 0 ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AddViewHolder) {
      ((AddViewHolder) holder).addRoot.setOnClickListener(AddBookClickListener.INSTANCE);
    }
    if (holder instanceof BookViewHolder) {
      try {
        final BookshelfEntity entity = (BookshelfEntity) items.get(position);
        Glide.with(((BookViewHolder) holder).cover).load(entity.getInfo().getCover()).centerCrop().into(((BookViewHolder) holder).cover);
        ((BookViewHolder) holder).nameView.setText(entity.getInfo().getName());
        // Removes the book name, then the first space: with the name "Tides" and the title "Tides
        // Part 3", the result is "Part 3". A null title gives an empty string.
        String last_chapter_title =
          entity.getInfo().getLast_chapter_title() == null ? "" : entity.getInfo().getLast_chapter_title().replace(entity.getInfo().getName(), "").replaceFirst(" ", "");
        if (entity.is_update()) {
          // The label is appended at the very end, so lastIndexOf finds this label even if the
          // chapter title contains the same text.
          String msg = last_chapter_title + " " + holder.itemView.getContext().getString(R.string.is_new);
          SpannableStringBuilder builder = new SpannableStringBuilder(msg);
          ForegroundColorSpan colorSpan =
            new ForegroundColorSpan(holder.itemView.getResources().getColor(R.color.color_font_orange));
          // Only the appended "new" label is colored, from its last occurrence to the end of the
          // text.
          builder.setSpan(colorSpan, msg.lastIndexOf(holder.itemView.getContext().getString(R.string.is_new)), msg.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          ((BookViewHolder) holder).lastChapterView.setText(builder);
        } else {
          ((BookViewHolder) holder).lastChapterView.setText(last_chapter_title);
        }
        // If stripping the name throws, for example when the name is null and replace gets a null
        // target, the raw last-read title is shown instead.
        try {
          ((BookViewHolder) holder).lastReadChapterView.setText(entity.getTitle() == null ? "" : entity.getTitle().replace(entity.getInfo().getName(), "").replaceFirst(" ", ""));
        } catch (Exception e) {
          ((BookViewHolder) holder).lastReadChapterView.setText(entity.getTitle() == null ? "" : entity.getTitle());
        }
        // Only the exact string "1" shows the top flag; null or any other value hides it.
        if ("1".equals(entity.getSet_top())) {
          ((BookViewHolder) holder).topFlag.setVisibility(View.VISIBLE);
        } else {
          ((BookViewHolder) holder).topFlag.setVisibility(View.GONE);
        }
        ((BookViewHolder) holder).itemRoot.setTag(entity);
        ((BookViewHolder) holder).itemRoot.setOnClickListener(ShelfBookClickListener.INSTANCE);
        ((BookViewHolder) holder).itemRoot.setOnLongClickListener(ShelfBookLongClickListener.INSTANCE);


        ((BookViewHolder) holder).checkBox.setTag(entity);
        ((BookViewHolder) holder).checkBox.setOnClickListener(ShelfCheckBoxClickListener.INSTANCE);
        // Both branches set visibility and check state because holders are recycled; skipping one
        // would carry another book's state into this row.
        if (isCheckboxShown()) {
          ((BookViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
        } else {
          ((BookViewHolder) holder).checkBox.setVisibility(View.GONE);
        }
        if (entity.isChecked()) {
          ((BookViewHolder) holder).checkBox.setChecked(true);
        } else {
          ((BookViewHolder) holder).checkBox.setChecked(false);
        }

        // Labels appear only when the stored sort is 0 or 1 and select mode is off. They are
        // looked up by adapter position, so the tags map has to follow the same order as items.
        if (SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort") == 0
          || 1 == SharedPrefs.getInstance().getInt2("key_of_bookshelf_sort")) {
          if (isSelectMode()) {
            ((BookViewHolder) holder).tagView.setVisibility(View.GONE);
          } else {
            ((BookViewHolder) holder).tagView.setVisibility(View.VISIBLE);
            if (-1 != tags.indexOfKey(position)) {
              ((BookViewHolder) holder).tagView.setText(tags.get(position));
            } else {
              ((BookViewHolder) holder).tagView.setText("");
            }
          }
        } else {
          ((BookViewHolder) holder).tagView.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        // Any failure is printed, and the rest of this row's binding is skipped.
        e.printStackTrace();
      }
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Type 0 inflates the no-data layout; every other type gets a book row.
    if (viewType == 0) {
      return new AddViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bookshelf_no_data, parent, false)
      );
    }
    return new BookViewHolder(
      LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_list_item, parent, false)
    );
  }

  /**
   * Row shown when the list is empty; only its add_root area receives the click listener.
   */
  private class AddViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout addRoot;

    private AddViewHolder(@NonNull View itemView) {
      super(itemView);
      addRoot = itemView.findViewById(R.id.add_root);
    }
  }

  private class BookViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout itemRoot;
    private ImageView cover;
    private TextView nameView;
    private TextView lastChapterView;
    private TextView lastReadChapterView;
    private ImageView topFlag;
    private CheckBox checkBox;
    private TextView tagView;

    private BookViewHolder(@NonNull View itemView) {
      super(itemView);
      itemRoot = itemView.findViewById(R.id.book_item_root);
      cover = itemView.findViewById(R.id.book_cover);
      nameView = itemView.findViewById(R.id.book_name);
      lastChapterView = itemView.findViewById(R.id.last_chapter_title);
      lastReadChapterView = itemView.findViewById(R.id.last_read_chapter_title);
      topFlag = itemView.findViewById(R.id.top_flag);
      checkBox = itemView.findViewById(R.id.checkbox);
      tagView = itemView.findViewById(R.id.tag);
    }
  }
}
