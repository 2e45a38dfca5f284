/*
 * Shows a closable list of six IssuesEnum choices inside this RelativeLayout and reports the
 * user's pick or a close to one registered IssuesPopListener. Construction only queues a posted
 * task. That task inflates the list layout into this view, attaches a vertical LinearLayoutManager
 * and the inner adapter, wires item and close clicks to the listener, and fills the adapter. Rows
 * display each enum's key.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class IssuesPopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Nullable, so item or close clicks before setListener are ignored by the safe calls.
     */
    private var listener: IssuesPopListener? = null
    private val adapter = IssuesSelectAdapter()

    init {
        // The three steps run later from the posted task, not in the constructor, and must keep
        // this order: bindListeners looks up R.id.close, which exists only after setupRecyclerView
        // inflates the layout.
        post {
            setupRecyclerView()
            bindListeners()
            loadIssues()
        }
    }

    private fun setupRecyclerView() {
        // Passing this as root attaches the inflated children directly to this layout.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_text_lock_secret_protection_issues_pop_list, this)
        findViewById<RecyclerView>(R.id.popRecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.popRecyclerView).adapter = adapter
    }

    private fun bindListeners() {
        // The lambda's adapter parameter shadows the field, so its data is cast back to
        // IssuesEnum; position indexes that list directly.
        adapter.setOnItemClickListener { adapter, view, position ->
            listener?.onItemSelected(adapter.data[position] as IssuesEnum)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            listener?.onClose()
        }
    }

    private fun loadIssues() {
        val issues = mutableListOf<IssuesEnum>()
        issues.add(IssuesEnum.issues_1)
        issues.add(IssuesEnum.issues_2)
        issues.add(IssuesEnum.issues_3)
        issues.add(IssuesEnum.issues_4)
        issues.add(IssuesEnum.issues_5)
        issues.add(IssuesEnum.issues_6)
        // setList replaces any current rows with issues_1 through issues_6, in that order.
        adapter.setList(issues)
    }

    fun setListener(listener: IssuesPopListener) {
        this.listener = listener
    }

    interface IssuesPopListener {
        fun onClose()
        fun onItemSelected(issues: IssuesEnum)
    }

    inner class IssuesSelectAdapter : BaseQuickAdapter<IssuesEnum, BaseViewHolder>(
        R.layout.item_text_lock_secret_protection_issues_pop_list, null) {

        override fun convert(holder: BaseViewHolder, issues: IssuesEnum) {
            holder.itemView.findViewById<TextView>(R.id.textDetail).text = issues.key
        }

    }

}
