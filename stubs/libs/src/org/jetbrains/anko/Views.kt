// Stand-in for the Anko library (not served by any registry here): the view helpers this app calls.
@file:JvmName("Views")

package org.jetbrains.anko

import android.view.View
import android.widget.TextView

/** The text colour as a property: reading gives the current colour, writing sets it. */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** The background as a drawable resource id; write-only, as in Anko. */
var View.backgroundResource: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundResource(value)

/** The background as a colour; write-only, as in Anko. */
var View.backgroundColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)

/** Runs [l] on every click of the view. */
fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener { l(it) }
