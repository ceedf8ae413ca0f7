package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.ui2.CollapsibleComponents

/** The collapsible section header as its hand-written restart lambda calls it, arguments last to first. */
fun SectionHeader(changed: Int, composer: Composer, modifier: Modifier, onClick: () -> Unit, title: String, expanded: Boolean) =
    invokeComposable(composer) { CollapsibleComponents.SectionHeader(modifier, onClick, title, expanded) }

/** The labelled switch as its hand-written restart lambda calls it, arguments last to first. */
fun labeledSwitch(changed: Int, composer: Composer, modifier: Modifier, onCheckedChange: (Boolean) -> Unit, text: String, checked: Boolean) =
    invokeComposable(composer) { app.search.ui2.labeledSwitch(modifier, onCheckedChange, text, checked) }
