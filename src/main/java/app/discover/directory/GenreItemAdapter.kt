/*
 * Fills a grid with one text cell per section entry, accepting status entities, plain strings for
 * letters, and genre entities. Binding stores an EventGenreClick in the title view's tag.
 * onItemClick later reads that tag back and passes it to the listener, so a tap delivers whatever
 * the last bind stored there.
 */
package app.discover.directory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltebex.nine.entity.directory.entity.EntityGenre
import com.beltebex.nine.entity.directory.entity.EntityStatus
import com.beltebex.nine.entity.directory.entity.EventGenreClick
import com.modyolo.nine.R

class GenreItemAdapter(private val genreItemList: ArrayList<Any>, private val genreClickListener: GenreClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return genreItemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GenreItemViewHolder -> {
                // The type strings "status", "alphabetic" and "genre" are the ones
                // DirectoryFragment.onGenreClick switches on. A letter is both key and shown
                // value, so "A" gives EventGenreClick("A", "A", "alphabetic").
                when (val item = genreItemList[position]) {
                    is EntityStatus -> {
                        holder.itemView.findViewById<TextView>(R.id.title).text = item.desc
                        holder.itemView.findViewById<TextView>(R.id.title).tag = EventGenreClick(item.key, item.desc, "status")
                    }
                    is String -> {
                        holder.itemView.findViewById<TextView>(R.id.title).text = item
                        holder.itemView.findViewById<TextView>(R.id.title).tag = EventGenreClick(item, item, "alphabetic")
                    }
                    is EntityGenre -> {
                        holder.itemView.findViewById<TextView>(R.id.title).text = item.name
                        holder.itemView.findViewById<TextView>(R.id.title).tag = EventGenreClick(item.id, item.name, "genre")
                    }
                }
                // Only the title TextView gets the listener, so the view passed on a click is the
                // same view that carries the tag.
                holder.itemView.findViewById<TextView>(R.id.title).setOnClickListener(GenreItemClickListener(this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GenreItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_genre_item, parent, false))
    }

    private class GenreItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The cast expects the clicked view to be a bound title cell whose tag holds an
         * EventGenreClick, and any other tag throws ClassCastException.
         */
        @JvmStatic
        fun onItemClick(adapter: GenreItemAdapter, view: View) {
            adapter.genreClickListener.onGenreClick(view.tag as EventGenreClick)
        }
    }
}
