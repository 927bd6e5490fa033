/*
 * Builds the advanced search form and turns the user's choices into the extras of the result
 * screen. The presenter loads the server's filter lists into showFilters, which fills the two
 * radio groups, and the three dialog rows read the same lists when they are opened. Dialog and
 * radio listeners call the static handlers in the companion object. These write the chosen keys
 * into one map keyed by view id, and the search button reads that map, sending an empty string
 * where no key is stored.
 */
package com.beltebex.nine.view.advanced.filter

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.entity.advanced_search.EntityResponseFilters
import com.beltebex.nine.entity.category.EntityFilterItem
import com.beltebex.nine.view.advanced.result.AdvancedResultHolder
import com.modyolo.nine.R

/**
 * The advanced search form: name and author typed in; genre, genre left out and release year
 * chosen in a dialog; rating and status chosen with radio buttons, all from the server's filter
 * lists. An empty key means "any". Search opens the result screen with the seven filters.
 */
class ActivityAdvancedSearchFilter : BaseActivity(), FilterView, View.OnClickListener {

    /**
     * Null until setPresenter runs; the safe calls in onCreate and onDestroy do nothing until
     * then.
     */
    private var presenter: FilterActions? = null
    /**
     * Null until the lists arrive; rowItems then returns an empty list, so a dialog offers only
     * the any entry.
     */
    private var filters: EntityResponseFilters? = null

    /** The row whose dialog is open, and the choice made in it so far (0 = any). */
    private var dialogRow = 0
    /**
     * Index into the dialog's list: 0 is any, and n stands for rowItems(row)[n - 1].
     */
    private var dialogChoice = 0

    /** The chosen keys by row id; a missing key is "any". */
    private val chosen = HashMap<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_search_filter)
        // The new presenter isn't kept here; the field is filled only through setPresenter.
        FilterPresenter(this)
        findViewById<View>(R.id.advanced_category).setOnClickListener(this)
        findViewById<View>(R.id.advanced_out_category).setOnClickListener(this)
        findViewById<View>(R.id.advanced_released).setOnClickListener(this)
        findViewById<View>(R.id.advanced_search_button).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.advanced_rate_star).setOnCheckedChangeListener(FilterRadioCheckedListener(this))
        findViewById<RadioGroup>(R.id.advanced_completed).setOnCheckedChangeListener(FilterRadioCheckedListener(this))
        // Before the lists load, every row label shows the any text, since rowItems is still
        // empty.
        showRows()
        presenter?.refresh(true)
    }

    override fun setPresenter(presenter: FilterActions) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.advanced_loading).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showFilters(entityResponseFilters: EntityResponseFilters) {
        filters = entityResponseFilters
        addRadioButtons(R.id.advanced_rate_star, entityResponseFilters.rate_star)
        addRadioButtons(R.id.advanced_completed, entityResponseFilters.completed)
    }

    /** An "any" button, then one per choice; each carries its key in the tag. */
    private fun addRadioButtons(groupId: Int, items: List<EntityFilterItem>?) {
        val group = findViewById<RadioGroup>(groupId)
        // Clearing first keeps a second call from adding a second set of buttons.
        group.removeAllViews()
        val any = RadioButton(this)
        any.id = View.generateViewId()
        any.text = getString(R.string.advanced_any)
        // The empty tag is how onRadioGroupCheckedChanged recognises any and removes the group's
        // key.
        any.tag = ""
        group.addView(any)
        items?.forEach {
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = it.desc
            button.tag = it.key
            group.addView(button)
        }
        // Checking any fires the group's listener, so after each rebuild the group's stored key is
        // dropped and the group starts at any.
        group.check(any.id)
    }

    /** The choices of a dialog row, "any" not counted. */
    private fun rowItems(row: Int): List<EntityFilterItem> =
        (if (row == R.id.advanced_released) filters?.released else filters?.category) ?: emptyList()

    private fun showRows() {
        showRow(R.id.advanced_category, R.string.advanced_category)
        showRow(R.id.advanced_out_category, R.string.advanced_out_category)
        showRow(R.id.advanced_released, R.string.advanced_released)
    }

    private fun showRow(row: Int, format: Int) {
        // The label shows the description of the item whose key is stored for the row, and any
        // when there is no stored key or no match. Example: stored key "5" and an item with key
        // "5" and desc "Fantasy" give Fantasy.
        val desc = rowItems(row).firstOrNull { it.key == chosen[row] }?.desc ?: getString(R.string.advanced_any)
        findViewById<TextView>(row).text = getString(format, desc)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // v is known to be non-null here because its id matched.
            R.id.advanced_category, R.id.advanced_out_category, R.id.advanced_released -> openChoices(v.id)
            R.id.advanced_search_button -> {
                val intent = Intent(this, AdvancedResultHolder::class.java)
                intent.putExtra("name", findViewById<EditText>(R.id.advanced_name).text.toString().trim())
                intent.putExtra("author", findViewById<EditText>(R.id.advanced_author).text.toString().trim())
                // An empty string is sent for every filter left at any.
                intent.putExtra("category_id", chosen[R.id.advanced_category] ?: "")
                intent.putExtra("out_category_id", chosen[R.id.advanced_out_category] ?: "")
                intent.putExtra("released", chosen[R.id.advanced_released] ?: "")
                intent.putExtra("rate_star", chosen[R.id.advanced_rate_star] ?: "")
                intent.putExtra("completed", chosen[R.id.advanced_completed] ?: "")
                startActivity(intent)
            }
        }
    }

    private fun openChoices(row: Int) {
        val items = rowItems(row)
        dialogRow = row
        // indexOfFirst gives -1 when nothing matches, so the + 1 turns "no choice" into 0, the any
        // entry; a stored key at index 2 checks entry 3.
        dialogChoice = items.indexOfFirst { it.key == chosen[row] } + 1
        // Any comes first, so entry i after it maps to items[i - 1], the same offset
        // onConfirmDialogClick uses.
        val names = arrayOf(getString(R.string.advanced_any)) + items.map { it.desc }
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, dialogChoice, FilterDialogClickListener(this))
            .setPositiveButton(R.string.advanced_confirm, FilterDialogConfirmListener(this))
            .setNegativeButton(R.string.search_cancel, FilterDialogCancelListener(this))
            .show()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun onChoiceDialogClick(activity: ActivityAdvancedSearchFilter, dialog: DialogInterface, which: Int) {
            // Tapping an entry only records it; nothing is stored until confirm.
            activity.dialogChoice = which
        }

        @JvmStatic
        fun onConfirmDialogClick(activity: ActivityAdvancedSearchFilter, dialog: DialogInterface, which: Int) {
            // Choice 0 clears the row's key, and choice 3, for example, stores
            // rowItems(dialogRow)[2].key. The list is read again here, so it must match the one
            // the dialog was built from.
            if (activity.dialogChoice == 0) {
                activity.chosen.remove(activity.dialogRow)
            } else {
                activity.chosen[activity.dialogRow] = activity.rowItems(activity.dialogRow)[activity.dialogChoice - 1].key
            }
            // Redraws every row label from the updated map.
            activity.showRows()
        }

        @JvmStatic
        fun onCancelDialogClick(activity: ActivityAdvancedSearchFilter, dialog: DialogInterface, which: Int) {
            // Cancel leaves the stored key as it was.
            dialog.dismiss()
        }

        @JvmStatic
        fun onRadioGroupCheckedChanged(activity: ActivityAdvancedSearchFilter, group: RadioGroup, checkedId: Int) {
            // A missing button or a missing tag reads as an empty key, the same as any.
            val key = group.findViewById<RadioButton>(checkedId)?.tag as String? ?: ""
            if (key.isEmpty()) {
                // The group's view id is the map key, matching the rate_star and completed extras
                // read in onClick.
                activity.chosen.remove(group.id)
            } else {
                activity.chosen[group.id] = key
            }
        }
    }
}
