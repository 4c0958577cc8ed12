/*
 * Generic adapter that shows any list as square image-and-name cells, using the caller's two
 * mapping functions to get an image source for Glide and a label. Each cell view has the adapter
 * as its click listener, binding stores the position in the view tag, and onClick resolves the
 * item from that tag and invokes the callback. When singleSelect is true, it also remembers the
 * last clicked position and rebinds the old and new cells so only that cell shows the highlight
 * color.
 */
package com.dravovel.app.ui.main.catalog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravovel.app.AppGlide
import com.shechipin.release.R

class ColumnAdapter<T>(private val context: Context,
                       private val dataList: List<T>,
                       private val toImgUrl: (T) -> Any,
                       private val toName: (T) -> String,
                       private val singleSelect: Boolean = false) :
        RecyclerView.Adapter<ColumnAdapter.ColumnViewHolder>(), View.OnClickListener {

    private val normalColor by lazy { context.resources.getColor(R.color.font_main) }

    private val selectedColor by lazy { context.resources.getColor(R.color.font_primary_dark) }

    private var itemClickListener: ((View , T) -> Unit)? = null

    private var selectedPosition = -1

    private val screenWidth by lazy { context.resources.displayMetrics.widthPixels }

    /**
     * 设置Item点击监听
     */
    fun setItemClickListener(listener: (View, T) -> Unit){
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_column, parent, false)

        // Each item is sized to a fifth of the screen width
        val layoutParams = view.layoutParams
        // On a screen 1080 pixels wide, each cell becomes 216 by 216 pixels; if the inflated view
        // has no layout params, the size from the layout is kept.
        layoutParams?.let {
            it.width = screenWidth / 5
            it.height = screenWidth / 5
        }

        view.setOnClickListener(this)
        return ColumnViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
        holder.itemView.tag = position

        val data = dataList[position]

        AppGlide.withContext(context)
                .load(toImgUrl(data))
                .centerCrop()
                .into(holder.imageView)

        holder.nameView.text = toName(data)

        // With singleSelect off, the text color is never set here, so every cell keeps the color
        // its layout defines.
        if (singleSelect) {
            if (position == selectedPosition) {
                holder.nameView.setTextColor(selectedColor)
            } else {
                holder.nameView.setTextColor(normalColor)
            }
        }
    }

    override fun onClick(view : View) {
        // Without a registered listener, clicks neither report the item nor change the selection.
        itemClickListener?.let {
            val position = view.tag as Int
            it(view, dataList[position])
            if (singleSelect) {
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    class ColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val imageView : ImageView = itemView.findViewById<ImageView>(R.id.columnIv)!!
        val nameView : TextView = itemView.findViewById<TextView>(R.id.columnNameTv)!!
    }
}
