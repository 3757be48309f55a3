/*
 * Turns a list of MusicItem into tappable rows. Each row is inflated from item_music and filled
 * from the item at its position, and a tap opens the player dialog through MusicFrag.display with
 * that position. The position is passed on as the player service's track index, so list entry i
 * has to describe the service's track i.
 */
package uz.thunder.lolaqoshiqlari

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_music.view.*

class MusicAdapter(
    val fragmentManager: FragmentManager,
    val context: Context,
    val list: ArrayList<MusicItem>
) : RecyclerView.Adapter<MusicAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.itemView.ivItemImage.setImageResource(item.image)
        holder.itemView.tvItemMusic.text = item.name
        holder.itemView.tvItemMusician.text = item.musician
        holder.itemView.tvItemTime.text = item.time

        holder.itemView.setOnClickListener {
            // Placeholder rows (2, 10 and 17) must never reach the service
            if (item.name != "") {
                // The guard tests for an empty name, not a position, so any item with an empty
                // name gets no dialog and no service start.
                MusicFrag.display(fragmentManager, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
