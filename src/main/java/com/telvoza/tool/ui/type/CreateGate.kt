/*
 * Binds a button's enabled state to whether an EditText holds text.
 */
package com.telvoza.tool.ui.type

import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Create is enabled only while the field holds at least one character. */
fun TextView.enableWhileFilled(field: EditText) {
    // The state is set once here, because doAfterTextChanged reports only later edits.
    isEnabled = field.text.isNotEmpty()
    field.doAfterTextChanged { isEnabled = !it.isNullOrEmpty() }
}
