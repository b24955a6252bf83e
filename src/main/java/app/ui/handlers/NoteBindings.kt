/*
 * Pairs a RecyclerView with an adapter as plain Java fields.
 */
package app.ui.handlers

import androidx.recyclerview.widget.RecyclerView

class NoteBindings(@JvmField val adapter: RecyclerView.Adapter<*>, @JvmField val recyclerView: RecyclerView)
