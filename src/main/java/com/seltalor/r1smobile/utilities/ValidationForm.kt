/*
 * Keeps a list of ValidationFormField entries checked against one Context. The init block attaches
 * listeners so each field re-runs its own hasError when its text changes, its checkbox toggles or
 * its spinner selection changes. hasError and hasErrors run every field on demand, for example
 * before submitting. The form holds no error state of its own.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

data class ValidationForm(
    val context: Context,
    val fields: List<ValidationFormField>,
) {
    /**
     * True if any field fails; an empty field list gives false.
     */
    fun hasError(): Boolean {
        var hasError = false
        // Every field is validated so each one shows its own error state
        fields.forEach { if(it.hasError(context)) hasError = true }
        return hasError
    }

    /**
     * Counts the failing fields, so three fields with two failing give 2; every field's check
     * runs.
     */
    fun hasErrors(): Int {
        var errors = 0
        fields.forEach { errors += if(it.hasError(context)) 1 else 0 }
        return errors
    }

    /**
     * A CheckBox or Spinner keeps only one such listener, so setting it here replaces any earlier
     * one. Setting another later ends live validation. Text watchers are added alongside existing
     * ones.
     */
    init {
        fields.forEach {
            if(it.view is EditText) {
                it.view.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) { it.hasError(context) }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            if(it.view is TextView) {
                it.view.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) { it.hasError(context) }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            if(it.view is CheckBox) { it.view.setOnCheckedChangeListener { _, _ -> it.hasError(context) } }
            if(it.view is Spinner) {
                // The initial selection made when the adapter is attached is not validated
                var firstTime = true
                it.view.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // A null parent makes the callback do nothing: firstTime stays as it was
                        // and onItemSelect does not run.
                        if(parent == null) return
                        if(!firstTime) it.hasError(context)
                        firstTime = false
                        // onItemSelect runs on every selection, including the initial one that
                        // skips validation.
                        it.onItemSelect()
                    }
                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
        }
    }
}
