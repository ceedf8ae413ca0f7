/*
 * Supplies one three-argument function object of type Rc.o_2 that holds many separate Compose UI
 * bodies and picks one by the integer kind given at construction. Kinds 0 to 15 each select a
 * body, and any other value falls through to the final page body. Every body reads its data from
 * the two captured values first and second, which it casts to the types that body expects. Each
 * body takes a scope, the composer and an int of flags, and returns D_2.a. Each emitted layout
 * node runs the same sequence: Y(), either l(factory) or h0(), the policy, locals, key-hash and
 * modifier setters, the children, then p(true).
 */
package auth

import B0.a3_2
import B0.d4_2
import B0.e1_2
import B0.f4_2
import C6.C_2
import Dc.D_2
import E0.S0_2
import E0.T0_2
import E0.m0_2
import H4.B_2
import T8.C6_2
import T8.E7_2
import T8.K5_2
import T8.N7_2
import T8.f5_2
import T8.q6_2
import T8.t6_2
import U8.T2_2
import U8.m4_2
import U8.x3_2
import U8.z_2
import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.compose.GeneratedCodeHelpers
import java.util.Locale
import l0.Y_2
import l0.d0_2
import l0.e0_2
import l0.f0_2
import m1.H_2
import x1.K_2
import com.seltalor.r1smobile.R

/**
 * Holds the body of one of several composable lambdas; [kind] picks which one runs in [invoke].
 */
class CampingDatesNavigation(val kind: Int, val first: Any?, val second: Any?) : Rc.o_2 {
  /**
   * Reorders its arguments so that dimensions becomes first and the given value becomes second.
   * The kinds that cast first to d6.f_2 therefore work with either constructor.
   */
  constructor(second: Any?, dimensions: d6.f_2, kind: Int) : this(kind, dimensions, second)

  /**
   * Builds a full-width column from a X6.b_2 notice. It holds the notice text converted from HTML
   * and, when both c and d are set, a row with an icon and a "view on map" label. The flags
   * argument is converted but never tested, so this body has no early-skip path.
   */
  private fun noticeBanner(p0: Any?, p1: Any?, p2: Any?): Any? {
    val visibilityScope = p0 as e0.r_2
    val composer = p1 as E0.m_2
    (p2 as Number).toInt()
    val emptyModifier: Q0.n_2 = Q0.n_2.a
    val fillWidth: Q0.q_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F)
    val dimensions = first as d6.f_2
    val horizontalPadding = dimensions.h
    // Start and end padding both get dimensions.h, and the fourth value is dimensions.f. The
    // result is passed as the column's modifier.
    val columnModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.o(fillWidth, horizontalPadding, 0.0F, horizontalPadding, dimensions.f, 2)
    val notice = second as X6.b_2
    // This column policy is materialized together with columnModifier into the node created just
    // below. The hash and locals are read first because the setters further down compare against
    // them.
    val columnPolicy: l0.r_2 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
    val composerImpl = composer as E0.q_2
    val hash = composerImpl.P
    val locals: m0_2 = composerImpl.m()
    val materialized: Q0.q_2 = Q0.a_2.c(composer, columnModifier)
    val nodeFactory: o1.i_2 = o1.j.b
    // Y() opens the node and is closed by the p(true) at the end of this method. When O is true
    // the node is created through l with nodeFactory, otherwise h0() is called instead.
    composerImpl.Y()
    if (composerImpl.O) {
      composerImpl.l(nodeFactory)
    } else {
      composerImpl.h0()
    }
    val setPolicy: o1.h_2 = o1.j.f
    E0.d_2.U(composer, setPolicy, columnPolicy)
    val setLocals: o1.h_2 = o1.j.e
    E0.d_2.U(composer, setLocals, locals)
    val setHash: o1.h_2 = o1.j.g
    // The key hash is written only when O is true or when K() no longer equals the hash read
    // before the node was opened.
    if (composerImpl.O || composerImpl.K() != hash) {
      GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
    }
    val setModifier: o1.h_2 = o1.j.d
    E0.d_2.U(composer, setModifier, materialized)
    // This group key is closed by the p(false) that follows the optional text. The open and close
    // calls must stay paired even when the if-branch is skipped.
    composerImpl.U(-2059510578)
    // The text shows only when Nd.n_2.M returns false for notice.b. Html.fromHtml drops markup
    // before Nd.n_2.h0 runs, so "<b>Open</b> daily" becomes "Open daily".
    if (!Nd.n_2.M(notice.b)) {
      val text = Nd.n_2.h0(Html.fromHtml(notice.b, 0).toString()).toString()
      val style: K_2 = d6.h_2.a.k
      val colorsLocal: T0_2 = d6.k.e
      d4_2.b(text, null, ((composer as E0.q_2).k(colorsLocal) as d6.e_2).m, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
          composer, 0, 0, 65530)
    }
    composerImpl.p(false)
    // The Context is read here, outside the link branch, because the link's handler captures it
    // together with the notice.
    val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
    // This second group is closed by the p(false) after the if-block. The if-block itself opens
    // and closes its own row node.
    composerImpl.U(-2059492845)
    // Both c and d must be non-null. If either is null, the banner shows only the text.
    if (notice.c != null && notice.d != null) {
      // This adds a spacer of height dimensions.f between the text and the link row.
      l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, dimensions.f))
      // The row's modifier comes from androidx.compose.foundation.a_2.f with a handler built by
      // A4.i_2(19, notice, context). The row's behaviour on interaction therefore depends on that
      // handler.
      val linkModifier: Q0.q_2 = androidx.compose.foundation.a_2.f(7, emptyModifier, A4.i_2(19, notice, context), null, false)
      val centerVertically: Q0.h_2 = Q0.b_2.k
      val rowPolicy: e0_2 = d0_2.b(l0.i_2.a, centerVertically, composer, 48)
      val rowHash = composerImpl.P
      val rowLocals: m0_2 = composerImpl.m()
      val rowMaterialized: Q0.q_2 = Q0.a_2.c(composer, linkModifier)
      composerImpl.Y()
      if (composerImpl.O) {
        composerImpl.l(nodeFactory)
      } else {
        composerImpl.h0()
      }
      E0.d_2.U(composer, setPolicy, rowPolicy)
      E0.d_2.U(composer, setLocals, rowLocals)
      if (composerImpl.O || composerImpl.K() != rowHash) {
        GeneratedCodeHelpers.storeCompositeKeyHash(rowHash, composerImpl, rowHash, setHash)
      }
      E0.d_2.U(composer, setModifier, rowMaterialized)
      val iconRes: Int? = notice.e
      // notice.e, when set, overrides the default R.drawable.ic_notice_link. A null value falls
      // back to the default.
      val icon: b1.b_2 = q6_2.a(if (iconRes != null) iconRes else R.drawable.ic_notice_link, 0, composer)
      val colorsLocal: T0_2 = d6.k.e
      val iconComposer = composer as E0.q_2
      // The icon and the label both use color y from the colors local, so the two parts of the
      // link share one tint.
      val linkColor = (iconComposer.k(colorsLocal) as d6.e_2).y
      e1_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(emptyModifier, 16.0F), linkColor, composer, 440, 0)
      val linkText = kotlin.jvm.internal.k.l(emptyModifier, 4.0F, composer, R.string.view_on_map, composer)
      val linkStyle: K_2 = d6.h_2.a.n
      d4_2.b(linkText, null, (iconComposer.k(colorsLocal) as d6.e_2).y, 0L, null, null, 0L, I1.h_2.c, null, 0L, 0, false, 0, 0, linkStyle, composer,
          100663296, 0, 65274)
      // This closes the row node opened by Y() above. Without it, the following p(false) would
      // close the wrong group.
      composerImpl.p(true)
    }
    // This p(false) closes the group opened at key -2059492845, and the p(true) below closes the
    // outer column node.
    composerImpl.p(false)
    composerImpl.p(true)
    return D_2.a
  }

  /**
   * Wraps a text field's inner content so that a placeholder from a string resource, in colour m
   * at 14 sp, shows while first, cast to String, is empty.
   */
  private fun placeholderTextField(p0: Any?, p1: Any?, p2: Any?): Any? {
    val innerTextField = p0 as Rc.n_2
    val composer = p1 as E0.m_2
    val flags = (p2 as Number).toInt()
    // When the low bits 0xe are zero, they are filled from h(innerTextField): 4 if it returns
    // true, 2 otherwise. For flags 0 and true, changed becomes 4. Any caller-set low bits are kept
    // as they are.
    val changed = if ((flags and 0xe) == 0) flags or (if ((composer as E0.q_2).h(innerTextField)) 4 else 2) else flags
    // The body is skipped only when the masked bits equal 18 (bits 2 and 16 set, bits 1, 8 and 64
    // clear) and B() returns true. In that case only O() runs.
    if ((changed and 0x5b) == 18 && (composer as E0.q_2).B()) {
      composer.O()
    } else {
      val text = first as String
      val colors = second as d6.e_2
      val measurePolicy: H_2 = l0.m_2.e(Q0.b_2.a, false)
      val composerImpl = composer as E0.q_2
      val hash = composerImpl.P
      val locals: m0_2 = composerImpl.m()
      val materialized: Q0.q_2 = Q0.a_2.c(composer, Q0.n_2.a)
      val nodeFactory: o1.i_2 = o1.j.b
      composerImpl.Y()
      if (composerImpl.O) {
        composerImpl.l(nodeFactory)
      } else {
        composerImpl.h0()
      }
      E0.d_2.U(composer, o1.j.f, measurePolicy)
      E0.d_2.U(composer, o1.j.e, locals)
      val setHash: o1.h_2 = o1.j.g
      if (composerImpl.O || composerImpl.K() != hash) {
        GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
      }
      E0.d_2.U(composer, o1.j.d, materialized)
      composerImpl.U(-133435626)
      // The emptiness test uses the captured text and not the field state, so the caller must pass
      // the current value each time the lambda is rebuilt.
      if (text.length == 0) {
        val placeholder = t6_2.c(composer, 2131952996)
        val typography: f4_2 = d6.h_2.a
        val fontSize = K5_2.b(14)
        d4_2.b(placeholder, null, colors.m, fontSize, null, C1.e_2.a, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1575936, 0,
            130994)
      }
      composerImpl.p(false)
      // The inner field is always emitted after the optional placeholder in the same node. It
      // receives only the low bits of changed.
      innerTextField.invoke(composer, changed and 0xe)
      composerImpl.p(true)
    }
    return D_2.a
  }

  /**
   * Mirrors noticeBanner for a notice of type x6.r_2. It differs in its group keys, in the click
   * handler d5.h_2(20, notice, context) and in the default icon
   * R.drawable.ic_secondary_notice_link. Layout, text handling and the c/d condition are the same.
   */
  private fun secondaryNoticeBanner(p0: Any?, p1: Any?, p2: Any?): Any? {
    val visibilityScope = p0 as e0.r_2
    val composer = p1 as E0.m_2
    (p2 as Number).toInt()
    val emptyModifier: Q0.n_2 = Q0.n_2.a
    val fillWidth: Q0.q_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F)
    val dimensions = first as d6.f_2
    val horizontalPadding = dimensions.h
    val columnModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.o(fillWidth, horizontalPadding, 0.0F, horizontalPadding, dimensions.f, 2)
    val notice = second as x6.r_2
    val columnPolicy: l0.r_2 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
    val composerImpl = composer as E0.q_2
    val hash = composerImpl.P
    val locals: m0_2 = composerImpl.m()
    val materialized: Q0.q_2 = Q0.a_2.c(composer, columnModifier)
    val nodeFactory: o1.i_2 = o1.j.b
    composerImpl.Y()
    if (composerImpl.O) {
      composerImpl.l(nodeFactory)
    } else {
      composerImpl.h0()
    }
    val setPolicy: o1.h_2 = o1.j.f
    E0.d_2.U(composer, setPolicy, columnPolicy)
    val setLocals: o1.h_2 = o1.j.e
    E0.d_2.U(composer, setLocals, locals)
    val setHash: o1.h_2 = o1.j.g
    if (composerImpl.O || composerImpl.K() != hash) {
      GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
    }
    val setModifier: o1.h_2 = o1.j.d
    E0.d_2.U(composer, setModifier, materialized)
    composerImpl.U(1217104661)
    // Nd.n_2.M decides whether the HTML-stripped text is shown, exactly as in noticeBanner.
    if (!Nd.n_2.M(notice.b)) {
      val text = Nd.n_2.h0(Html.fromHtml(notice.b, 0).toString()).toString()
      val style: K_2 = d6.h_2.a.k
      val colorsLocal: T0_2 = d6.k.e
      d4_2.b(text, null, ((composer as E0.q_2).k(colorsLocal) as d6.e_2).m, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
          composer, 0, 0, 65530)
    }
    composerImpl.p(false)
    val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
    composerImpl.U(1217120012)
    // Both c and d must be non-null before the spacer and link row are emitted.
    if (notice.c != null && notice.d != null) {
      l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, dimensions.f))
      val linkModifier: Q0.q_2 = androidx.compose.foundation.a_2.f(7, emptyModifier, d5.h_2(20, notice, context), null, false)
      val centerVertically: Q0.h_2 = Q0.b_2.k
      val rowPolicy: e0_2 = d0_2.b(l0.i_2.a, centerVertically, composer, 48)
      val rowHash = composerImpl.P
      val rowLocals: m0_2 = composerImpl.m()
      val rowMaterialized: Q0.q_2 = Q0.a_2.c(composer, linkModifier)
      composerImpl.Y()
      if (composerImpl.O) {
        composerImpl.l(nodeFactory)
      } else {
        composerImpl.h0()
      }
      E0.d_2.U(composer, setPolicy, rowPolicy)
      E0.d_2.U(composer, setLocals, rowLocals)
      if (composerImpl.O || composerImpl.K() != rowHash) {
        GeneratedCodeHelpers.storeCompositeKeyHash(rowHash, composerImpl, rowHash, setHash)
      }
      E0.d_2.U(composer, setModifier, rowMaterialized)
      val iconRes: Int? = notice.e
      // A null notice.e falls back to the secondary default icon.
      val icon: b1.b_2 = q6_2.a(if (iconRes != null) iconRes else R.drawable.ic_secondary_notice_link, 0, composer)
      val colorsLocal: T0_2 = d6.k.e
      val iconComposer = composer as E0.q_2
      val linkColor = (iconComposer.k(colorsLocal) as d6.e_2).y
      e1_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(emptyModifier, 16.0F), linkColor, composer, 440, 0)
      val linkText = kotlin.jvm.internal.k.l(emptyModifier, 4.0F, composer, R.string.view_on_map, composer)
      val linkStyle: K_2 = d6.h_2.a.n
      d4_2.b(linkText, null, (iconComposer.k(colorsLocal) as d6.e_2).y, 0L, null, null, 0L, I1.h_2.c, null, 0L, 0, false, 0, 0, linkStyle, composer,
          100663296, 0, 65274)
      composerImpl.p(true)
    }
    // This closes the group at key 1217120012, and the next call closes the column node.
    composerImpl.p(false)
    composerImpl.p(true)
    return D_2.a
  }

  /**
   * Shows one list item through E7_2.f. It passes the k_2 label of an x7.k item, the Rc.k action
   * from second and a remembered wrapper of that same action.
   */
  private fun itemWithAction(p0: Any?, p1: Any?, p2: Any?): Any? {
    val itemScope = p0 as m0.a_2
    val composer = p1 as E0.m_2
    val flags = (p2 as Number).toInt()
    val onAction = second as Rc.k
    // Skip when the masked bits equal 16 (bit 16 set, bits 1 and 64 clear) and B() returns true.
    if ((flags and 0x51) == 16 && (composer as E0.q_2).B()) {
      composer.O()
    } else {
      val label = (first as x7.k).k_2
      // action and onAction are both casts of second, so the raw action and the remembered wrapper
      // always come from the same object.
      val action = second as Rc.k
      val composerImpl = composer as E0.q_2
      composerImpl.U(1587722860)
      val changed = composerImpl.f(onAction)
      // K() returns the slot's stored value. A new C_2(onAction, 7) is built and stored through e0
      // only on the sentinel E0.l_2.a or when f(onAction) reports a change. Otherwise the stored
      // wrapper is reused.
      var callback: Any? = composerImpl.K()
      // Remembers the callback until the action changes
      if (changed || callback === E0.l_2.a) {
        callback = C_2(onAction, 7)
        composerImpl.e0(callback)
      }
      val remembered = callback as Rc.a_2
      // This closes the group opened at key 1587722860 before the item is emitted, so the item
      // itself sits outside that group.
      composerImpl.p(false)
      E7_2.f(label, action, remembered, null, composerImpl, 0)
    }
    return D_2.a
  }

  /**
   * Dispatches on kind. Each branch casts p0, p1 and p2, and also first and second, to the types
   * it needs. Passing values of other types throws ClassCastException at the cast.
   */
  override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
    // emptyModifier is the starting point for every modifier chain built below.
    val emptyModifier: Q0.n_2 = Q0.n_2.a
    val captured0 = first
    val captured1 = second
    when (kind) {
      0 -> {
        val innerTextField = p0 as Rc.n_2
        val composer = p1 as E0.m_2
        var flags = (p2 as Number).toInt()
        // The branches of the ternary are swapped compared with kind 1, but the result is the
        // same: 4 when h(innerTextField) is true, 2 when it is false.
        if ((flags and 0xe) == 0) {
          flags = flags or (if (!(composer as E0.q_2).h(innerTextField)) 2 else 4)
        }
        // With the masked value 18, the branch returns only if B() is also true. Otherwise it
        // falls through and composes normally.
        if ((flags and 0x5b) == 18) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // The box fills the width, and horizontal padding is set to dimensions.h from first.
        val boxModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.c_2.d(emptyModifier,
            1.0F), (captured0 as d6.f_2).h, 0.0F, 2)
        val alignment: Q0.i_2 = Q0.b_2.d
        val fieldState = captured1 as i_2
        val measurePolicy: H_2 = l0.m_2.e(alignment, false)
        val composerImpl = composer as E0.q_2
        val hash = composerImpl.P
        val locals: m0_2 = composerImpl.m()
        val materialized: Q0.q_2 = Q0.a_2.c(composer, boxModifier)
        val nodeFactory: o1.i_2 = o1.j.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, o1.j.f, measurePolicy)
        E0.d_2.U(composer, o1.j.e, locals)
        val setHash: o1.h_2 = o1.j.g
        if (composerImpl.O || composerImpl.K() != hash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
        }
        E0.d_2.U(composer, o1.j.d, materialized)
        composerImpl.U(441601102)
        // The placeholder depends on the nested string fieldState.a.a.a. When that string has
        // length 0, the hint shows behind the field.
        if (fieldState.a.a.a.length == 0) {
          val typography: f4_2 = d6.h_2.a
          val weight: C1.l_2 = C1.l_2.c
          val fontSize = K5_2.b(16)
          // The style sets only the font size 16 and weight C1.l_2.c, and the mask argument
          // 16777177 goes with them.
          val placeholderStyle = K_2(0L, fontSize, weight, 0L, 0, 0L, 16777177)
          val colorsLocal: T0_2 = d6.k.e
          // The literal "000 000" is drawn in colour p from the colors local. The value 6 is
          // passed as the flags for this call.
          d4_2.b("000 000", null, ((composer as E0.q_2).k(colorsLocal) as d6.e_2).p, 0L, null, null, 0L, null, null, 0L, 0,
              false, 0, 0, placeholderStyle, composer, 6, 0, 65530)
        }
        composerImpl.p(false)
        // The inner field is emitted after the hint. Only the low bits of flags (flags and 0xe)
        // are passed to it.
        innerTextField.invoke(composer, flags and 0xe)
        composerImpl.p(true)
        return D_2.a
      }
      1 -> {
        val innerTextField = p0 as Rc.n_2
        val composer = p1 as E0.m_2
        var flags = (p2 as Number).toInt()
        if ((flags and 0xe) == 0) {
          flags = flags or (if ((composer as E0.q_2).h(innerTextField)) 4 else 2)
        }
        if ((flags and 0x5b) == 18) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kind 1 is a text-field box like kind 0. The difference is that the text and placeholder
        // come from first and second, and dimensions are read from a composition local.
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        val dimensionsLocal: T0_2 = d6.c_2.a
        val composerImpl = composer as E0.q_2
        // If the local holds null, d6.c_2.a(composerImpl) provides the dimensions used for the
        // horizontal padding h.
        val dimensions = composerImpl.k(dimensionsLocal) as d6.f_2?
        val boxModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.m(fillMaxSize, (if (dimensions == null) d6.c_2.a(composerImpl) else dimensions).h, 0.0F,
            2)
        val alignment: Q0.i_2 = Q0.b_2.d
        val text = captured0 as String
        val placeholder = captured1 as String
        val measurePolicy: H_2 = l0.m_2.e(alignment, false)
        val hash = composerImpl.P
        val locals: m0_2 = composerImpl.m()
        val materialized: Q0.q_2 = Q0.a_2.c(composer, boxModifier)
        val nodeFactory: o1.i_2 = o1.j.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, o1.j.f, measurePolicy)
        E0.d_2.U(composer, o1.j.e, locals)
        val setHash: o1.h_2 = o1.j.g
        if (composerImpl.O || composerImpl.K() != hash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
        }
        E0.d_2.U(composer, o1.j.d, materialized)
        composerImpl.U(-254158349)
        // The captured placeholder string shows at 14 sp in colour m only when the captured text
        // is empty.
        if (text.length == 0) {
          val typography: f4_2 = d6.h_2.a
          val weight: C1.l_2 = C1.l_2.c
          val fontSize = K5_2.b(14)
          val placeholderStyle = K_2(0L, fontSize, weight, 0L, 0, 0L, 16777177)
          val colorsLocal: T0_2 = d6.k.e
          d4_2.b(placeholder, null, ((composer as E0.q_2).k(colorsLocal) as d6.e_2).m, 0L, null, null, 0L, null, null, 0L, 0, false,
              0, 0, placeholderStyle, composer, 0, 0, 65530)
        }
        composerImpl.p(false)
        innerTextField.invoke(composer, flags and 0xe)
        composerImpl.p(true)
        return D_2.a
      }
      2 -> {
        val dismissScope = p0 as f0_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        // Kind 2 skips when bit 16 is set, bits 1 and 64 are clear and B() is true. Otherwise it
        // hands both captured values to f5_2.e.
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        f5_2.e(captured0 as H4.d_2, captured1 as B_2, composer, 0)
        return D_2.a
      }
      // Kind 3 has no skip check, so it calls C6_2.a on every invocation. The call gets a string
      // resource, the ERROR constant of O5.b_2, the captured modifier and the captured L6.a_2.
      3 -> {
        val visibilityScope = p0 as e0.r_2
        val composer = p1 as E0.m_2
        (p2 as Number).toInt()
        C6_2.a(t6_2.c(composer, 2131952748), O5.b_2.ERROR, captured0 as Q0.q_2, 2, captured1 as L6.a_2, false, composer, 3120, 176)
        return D_2.a
      }
      4 -> {
        val cardScope = p0 as l0.s_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // 220 sets both the column's modifier through c_2.o and the image size through c_2.k, so
        // the image and its column share that measure.
        val imageSize = 220.0F
        val columnModifier: Q0.q_2 = androidx.compose.foundation.layout.c_2.o(emptyModifier, imageSize)
        val bitmap = captured0 as Bitmap
        val item = captured1 as V4.a_2
        val columnPolicy: l0.r_2 = l0.q_2.a(l0.i_2.c, Q0.b_2.m, composer, 0)
        val composerImpl = composer as E0.q_2
        val hash = composerImpl.P
        val locals: m0_2 = composerImpl.m()
        val materialized: Q0.q_2 = Q0.a_2.c(composer, columnModifier)
        val nodeFactory: o1.i_2 = o1.j.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, o1.j.f, columnPolicy)
        E0.d_2.U(composer, o1.j.e, locals)
        val setHash: o1.h_2 = o1.j.g
        if (composerImpl.O || composerImpl.K() != hash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
        }
        E0.d_2.U(composer, o1.j.d, materialized)
        // The captured Bitmap is wrapped by X0.f_2 before g1.c_2.b draws it, centred horizontally
        // through HorizontalAlignElement.
        val image = X0.f_2(bitmap)
        val imageModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.k(androidx.compose.foundation.layout.c_2.d(emptyModifier,
            1.0F), imageSize), 2.0F)
        val centerHorizontally: Q0.g_2 = Q0.b_2.n
        g1.c_2.b(image, null, imageModifier.j(HorizontalAlignElement(centerHorizontally)), composer, 56, 248)
        composerImpl.U(1638901104)
        val caption = item.j
        // The caption needs item.j to be non-null and non-empty. Both "" and null skip the text,
        // and the group at key 1638901104 is still closed.
        if (caption != null && caption.length != 0) {
          val captionText = item.j
          val fontSize = K5_2.b(16)
          val weight: C1.l_2 = C1.l_2.e
          val colorsLocal: T0_2 = d6.k.e
          val color = ((composer as E0.q_2).k(colorsLocal) as d6.e_2).l
          // The caption fills the width with 4.0F padding and uses 16 sp, weight C1.l_2.e, colour
          // l and I1.g_2(3).
          d4_2.b(captionText,
              androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(emptyModifier,
              1.0F), 4.0F), color, fontSize, weight, null, 0L, null, I1.g_2(3), 0L, 0, false, 0, 0, null, composer,
              199728, 0, 130512)
        }
        // The first call closes the caption group and the second closes the 220 column.
        composerImpl.p(false)
        composerImpl.p(true)
        return D_2.a
      }
      5 -> {
        val cardScope = p0 as l0.s_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kind 5 lays out a product card top to bottom: an image box 125 high, a padded details
        // column, and a rating row only when there are reviews.
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
        // The card background fills the size with colour k from m4_2.a(composer) and shape
        // X0.n_2.a.
        val cardBackground: Q0.q_2 = androidx.compose.foundation.a_2.b(fillMaxSize, m4_2.a(composer).k, X0.n_2.a)
        val dimensions = captured0 as d6.f_2
        val product = captured1 as U6.a_2
        val verticalArrangement: l0.c_2 = l0.i_2.c
        val start: Q0.g_2 = Q0.b_2.m
        val columnPolicy: l0.r_2 = l0.q_2.a(verticalArrangement, start, composer, 0)
        val composerImpl = composer as E0.q_2
        val hash = composerImpl.P
        val locals: m0_2 = composerImpl.m()
        val materialized: Q0.q_2 = Q0.a_2.c(composer, cardBackground)
        val nodeFactory: o1.i_2 = o1.j.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        val setPolicy: o1.h_2 = o1.j.f
        E0.d_2.U(composer, setPolicy, columnPolicy)
        val setLocals: o1.h_2 = o1.j.e
        E0.d_2.U(composer, setLocals, locals)
        val setHash: o1.h_2 = o1.j.g
        if (composerImpl.O || composerImpl.K() != hash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
        }
        val setModifier: o1.h_2 = o1.j.d
        E0.d_2.U(composer, setModifier, materialized)
        // The image box fills the width and is 125.0F high, so its height does not depend on the
        // image that is loaded.
        val imageBoxModifier: Q0.q_2 = androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(emptyModifier,
            1.0F), 125.0F)
        val boxPolicy: H_2 = l0.m_2.e(Q0.b_2.a, false)
        val boxHash = composerImpl.P
        val boxLocals: m0_2 = composerImpl.m()
        val boxMaterialized: Q0.q_2 = Q0.a_2.c(composer, imageBoxModifier)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, boxPolicy)
        E0.d_2.U(composer, setLocals, boxLocals)
        if (composerImpl.O || composerImpl.K() != boxHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
        }
        E0.d_2.U(composer, setModifier, boxMaterialized)
        // A request builder is created from the local Context. Its field c is set to product.e and
        // b() is called, and only then does a() produce the value passed to U3.q_2.c, so this
        // order must be kept.
        val imageRequest = e4.h_2(composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context)
        val imageUrl = product.e
        val title = product.c
        val reviewCount = product.g
        imageRequest.c = imageUrl
        imageRequest.b()
        // R.drawable.image_fallback is passed in two argument slots of U3.q_2.c, with the product
        // title as the second argument.
        U3.q_2.c(imageRequest.a(), title, fillMaxSize, q6_2.a(R.drawable.image_fallback, 0, composer), q6_2.a(R.drawable.image_fallback, 0, composer), null, composer, 37256,
            15328)
        // This closes the image box, so the details column that follows is a sibling inside the
        // card column.
        composerImpl.p(true)
        // The details column fills the width with weight 1.0F and is padded by dimensions.d in
        // both directions.
        val detailsModifier: Q0.q_2 = l0.s_2.a(androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F), 1.0F)
        val padding = dimensions.d
        val smallSpacing = dimensions.a
        val iconSize = dimensions.f
        val paddedDetails: Q0.q_2 = androidx.compose.foundation.layout.b_2.l(detailsModifier, padding, padding)
        val detailsPolicy: l0.r_2 = l0.q_2.a(verticalArrangement, start, composer, 0)
        val detailsHash = composerImpl.P
        val detailsLocals: m0_2 = composerImpl.m()
        val detailsMaterialized: Q0.q_2 = Q0.a_2.c(composer, paddedDetails)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, detailsPolicy)
        E0.d_2.U(composer, setLocals, detailsLocals)
        if (composerImpl.O || composerImpl.K() != detailsHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(detailsHash, composerImpl, detailsHash, setHash)
        }
        E0.d_2.U(composer, setModifier, detailsMaterialized)
        val labelRowModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.m(emptyModifier, 0.0F, dimensions.b, 1)
        val centerVertically: Q0.h_2 = Q0.b_2.k
        // Items in the label row are spaced by padding (dimensions.d) and centred vertically. The
        // row's own modifier adds dimensions.b through b_2.m.
        val labelRowPolicy: e0_2 = d0_2.b(l0.i_2.h(padding), centerVertically, composer, 48)
        val labelRowHash = composerImpl.P
        val labelRowLocals: m0_2 = composerImpl.m()
        val labelRowMaterialized: Q0.q_2 = Q0.a_2.c(composer, labelRowModifier)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, labelRowPolicy)
        E0.d_2.U(composer, setLocals, labelRowLocals)
        if (composerImpl.O || composerImpl.K() != labelRowHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(labelRowHash, composerImpl, labelRowHash, setHash)
        }
        E0.d_2.U(composer, setModifier, labelRowMaterialized)
        e1_2.a(q6_2.a(R.drawable.ic_permit_type, 0, composer), null, androidx.compose.foundation.layout.c_2.k(emptyModifier, iconSize),
            m4_2.a(composer).l0, composer, 56, 0)
        // Locale.ROOT keeps the upper-casing independent of the device locale, so a label such as
        // "reviews" always becomes "REVIEWS".
        val label = t6_2.c(composer, R.string.reviews_label).uppercase(Locale.ROOT)
        val labelStyle: K_2 = d6.g_2.h
        d4_2.b(label, null, m4_2.a(composer).l, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 0,
            1572864, 65530)
        composerImpl.p(true)
        val titleStyle: K_2 = d6.g_2.a
        d4_2.b(title, null, m4_2.a(composer).l, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, titleStyle, composer, 0,
            1575984, 55290)
        val subtitle = product.d
        composerImpl.U(1301912211)
        // The spacer of dimensions.a and the subtitle are emitted only for a non-null product.d.
        // An empty string is still shown.
        if (subtitle != null) {
          l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, smallSpacing))
          val subtitleStyle: K_2 = d6.g_2.b
          d4_2.b(subtitle, null, m4_2.a(composer).m, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, subtitleStyle, composer, 0,
              1575984, 55290)
        }
        composerImpl.p(false)
        // The first call closes the subtitle group and the second closes the details column,
        // before the rating area starts.
        composerImpl.p(true)
        composerImpl.U(-31976913)
        // The rating area appears only when reviewCount is positive. A count of 0 or less leaves
        // just the closing p(false) of group -31976913.
        if (reviewCount > 0) {
          // The rating box fills the width, is 30.0F high and has horizontal padding dimensions.d.
          val ratingBoxModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(emptyModifier,
              1.0F), 30.0F), padding, 0.0F, 2)
          val ratingBoxPolicy: H_2 = l0.m_2.e(Q0.b_2.d, false)
          val ratingBoxHash = composerImpl.P
          val ratingBoxLocals: m0_2 = composerImpl.m()
          val ratingBoxMaterialized: Q0.q_2 = Q0.a_2.c(composer, ratingBoxModifier)
          composerImpl.Y()
          if (composerImpl.O) {
            composerImpl.l(nodeFactory)
          } else {
            composerImpl.h0()
          }
          E0.d_2.U(composer, setPolicy, ratingBoxPolicy)
          E0.d_2.U(composer, setLocals, ratingBoxLocals)
          if (composerImpl.O || composerImpl.K() != ratingBoxHash) {
            GeneratedCodeHelpers.storeCompositeKeyHash(ratingBoxHash, composerImpl, ratingBoxHash, setHash)
          }
          E0.d_2.U(composer, setModifier, ratingBoxMaterialized)
          val ratingRowPolicy: e0_2 = d0_2.b(l0.i_2.h(smallSpacing), centerVertically, composer, 48)
          val ratingRowHash = composerImpl.P
          val ratingRowLocals: m0_2 = composerImpl.m()
          val ratingRowMaterialized: Q0.q_2 = Q0.a_2.c(composer, emptyModifier)
          composerImpl.Y()
          if (composerImpl.O) {
            composerImpl.l(nodeFactory)
          } else {
            composerImpl.h0()
          }
          E0.d_2.U(composer, setPolicy, ratingRowPolicy)
          E0.d_2.U(composer, setLocals, ratingRowLocals)
          if (composerImpl.O || composerImpl.K() != ratingRowHash) {
            GeneratedCodeHelpers.storeCompositeKeyHash(ratingRowHash, composerImpl, ratingRowHash, setHash)
          }
          E0.d_2.U(composer, setModifier, ratingRowMaterialized)
          e1_2.a(q6_2.a(R.drawable.ic_rating_star, 0, composer), null, androidx.compose.foundation.layout.c_2.k(emptyModifier, iconSize),
              m4_2.a(composer).u0, composer, 56, 0)
          // The format uses the default locale, so 3.46 shows as "3.5" with a point or "3,5" with
          // a comma depending on the device.
          val rating = String.format("%.1f", product.f)
          val ratingStyle: K_2 = d6.g_2.e
          val weight: C1.l_2 = C1.l_2.d
          d4_2.b(rating, null, m4_2.a(composer).l, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, ratingStyle, composer, 196608,
              1572864, 65498)
          // reviewCount goes to w.n_2.c together with "(" and ")", and the result is drawn in
          // colour n from m4_2.a(composer).
          d4_2.b(w.n_2.c(reviewCount, "(", ")"), null, m4_2.a(composer).n, 0L, null, null, 0L, null, null, 0L, 0, false,
              0, 0, ratingStyle, composer, 0, 1572864, 65530)
          // The first call closes the rating row and the second closes the rating box. The
          // p(false) below then closes the conditional group.
          composerImpl.p(true)
          composerImpl.p(true)
        }
        composerImpl.p(false)
        composerImpl.p(true)
        return D_2.a
      }
      6 -> {
        val itemScope = p0 as m0.a_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        z_2.c((captured0 as V6.g_2).a, (captured1 as V6.d_2).b, null, composer, 0)
        return D_2.a
      }
      7 -> {
        val cardScope = p0 as l0.s_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kind 7 renders a listing card: an image box with an optional badge, an info column with
        // an optional tag surface and text lines, and a 30-high footer surface.
        val dimensions = captured0 as d6.f_2
        val listing = captured1 as X6.D_2
        val verticalArrangement: l0.c_2 = l0.i_2.c
        val start: Q0.g_2 = Q0.b_2.m
        val columnPolicy: l0.r_2 = l0.q_2.a(verticalArrangement, start, composer, 0)
        val composerImpl = composer as E0.q_2
        val hash = composerImpl.P
        val locals: m0_2 = composerImpl.m()
        val materialized: Q0.q_2 = Q0.a_2.c(composer, emptyModifier)
        val nodeFactory: o1.i_2 = o1.j.b
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        val setPolicy: o1.h_2 = o1.j.f
        E0.d_2.U(composer, setPolicy, columnPolicy)
        val setLocals: o1.h_2 = o1.j.e
        E0.d_2.U(composer, setLocals, locals)
        val setHash: o1.h_2 = o1.j.g
        if (composerImpl.O || composerImpl.K() != hash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(hash, composerImpl, hash, setHash)
        }
        val setModifier: o1.h_2 = o1.j.d
        E0.d_2.U(composer, setModifier, materialized)
        val fillWidth: Q0.q_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F)
        val imageHeight = X6.l_2.c
        // The box and the image both use X6.l_2.c as their height, so the badge aligned to
        // topStart sits over the image.
        val imageBoxModifier: Q0.q_2 = androidx.compose.foundation.layout.c_2.f(fillWidth, imageHeight)
        val topStart: Q0.i_2 = Q0.b_2.a
        val boxPolicy: H_2 = l0.m_2.e(topStart, false)
        val boxHash = composerImpl.P
        val boxLocals: m0_2 = composerImpl.m()
        val boxMaterialized: Q0.q_2 = Q0.a_2.c(composer, imageBoxModifier)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, boxPolicy)
        E0.d_2.U(composer, setLocals, boxLocals)
        if (composerImpl.O || composerImpl.K() != boxHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(boxHash, composerImpl, boxHash, setHash)
        }
        E0.d_2.U(composer, setModifier, boxMaterialized)
        val imageUrl = listing.g
        val title = listing.c
        val placeholder: b1.b_2 = q6_2.a(R.drawable.image_fallback, 0, composer)
        val errorImage: b1.b_2 = q6_2.a(R.drawable.image_fallback, 0, composer)
        U3.q_2.c(imageUrl, title,
            androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F),
            imageHeight), placeholder, errorImage, null, composer, 37248, 15328)
        // A null badge, or one for which Nd.n_2.M returns true, becomes null, so one null test
        // below covers both cases.
        var badge: String? = listing.j
        if (badge == null || Nd.n_2.M(badge)) {
          badge = null
        }
        composerImpl.U(-1451298899)
        if (badge != null) {
          val badgeType: X6.a_2 = listing.k_2
          composerImpl.U(-1823004316)
          val colors = composerImpl.k(d6.k.e) as d6.e_2
          // Background and content colors of the badge
          val badgeColors: Dc.m_2
          // Colors are chosen by the ordinal of listing.k_2. Ordinal 0 is transparent for both
          // background and content; 1 uses T/U; 2 and 3 use i or u (chosen by B0) with M; 4 uses
          // P/Q; 5 uses i or v with V; 6 uses R/S. Any other ordinal throws Dc.g_2(0).
          when (badgeType.ordinal) {
            0 -> {
              val transparent = X0.r_2.f
              val background = X0.r_2(transparent)
              val content = X0.r_2(transparent)
              badgeColors = Dc.m_2(background, content)
            }
            1 -> {
              val backgroundValue = colors.T
              val background = X0.r_2(backgroundValue)
              val contentValue = colors.U
              val content = X0.r_2(contentValue)
              badgeColors = Dc.m_2(background, content)
            }
            2, 3 -> {
              // When B0 is true the background is i, otherwise u. The content colour is M in both
              // cases.
              val backgroundValue = if (colors.B0) colors.i else colors.u
              val background = X0.r_2(backgroundValue)
              val contentValue = colors.M
              val content = X0.r_2(contentValue)
              badgeColors = Dc.m_2(background, content)
            }
            4 -> {
              val backgroundValue = colors.P
              val background = X0.r_2(backgroundValue)
              val contentValue = colors.Q
              val content = X0.r_2(contentValue)
              badgeColors = Dc.m_2(background, content)
            }
            5 -> {
              val backgroundValue = if (colors.B0) colors.i else colors.v
              val background = X0.r_2(backgroundValue)
              val contentValue = colors.V
              val content = X0.r_2(contentValue)
              badgeColors = Dc.m_2(background, content)
            }
            6 -> {
              val backgroundValue = colors.R
              val background = X0.r_2(backgroundValue)
              val contentValue = colors.S
              val content = X0.r_2(contentValue)
              badgeColors = Dc.m_2(background, content)
            }
            else -> throw Dc.g_2(0)
          }
          // This closes group -1823004316 after the colour pair is chosen, so the group covers
          // only the colour lookup.
          composerImpl.p(false)
          val backgroundColor = (badgeColors.a as X0.r_2).a
          val contentColor = (badgeColors.b as X0.r_2).a
          // The badge text is upper-cased with Locale.ROOT and placed at topStart, padded by
          // dimensions.e on the first two sides.
          val badgeText = badge.uppercase(Locale.ROOT)
          val badgePadding = dimensions.e
          T2_2.a(badgeText, backgroundColor, contentColor,
              androidx.compose.foundation.layout.b_2.o(androidx.compose.foundation.layout.a_2.a.a(emptyModifier,
              topStart), badgePadding, badgePadding, 0.0F, 0.0F, 12), composer, 0)
        }
        // The first call closes the badge group and the second closes the image box.
        composerImpl.p(false)
        composerImpl.p(true)
        val infoWidth: Q0.q_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F)
        val padding = dimensions.d
        val smallSpacing = dimensions.b
        // The info column fills the width with weight 1.0F. It gets dimensions.d and 10.0F through
        // b_2.o.
        val infoModifier: Q0.q_2 = l0.s_2.a(androidx.compose.foundation.layout.b_2.o(infoWidth, padding, 0.0F, 10.0F, 0.0F, 10), 1.0F)
        val infoPolicy: l0.r_2 = l0.q_2.a(verticalArrangement, start, composer, 0)
        val infoHash = composerImpl.P
        val infoLocals: m0_2 = composerImpl.m()
        val infoMaterialized: Q0.q_2 = Q0.a_2.c(composer, infoModifier)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, infoPolicy)
        E0.d_2.U(composer, setLocals, infoLocals)
        if (composerImpl.O || composerImpl.K() != infoHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(infoHash, composerImpl, infoHash, setHash)
        }
        E0.d_2.U(composer, setModifier, infoMaterialized)
        composerImpl.U(-1451273458)
        // A tag surface with a 4.0F shape and colour i is drawn only when Nd.n_2.M returns false
        // for listing.b. Its content is X6.j(listing, dimensions), followed by a spacer of
        // dimensions.d.
        if (!Nd.n_2.M(listing.b)) {
          val shape: r0.d_2 = r0.e_2.a(4.0F)
          val colorsLocal: T0_2 = d6.k.e
          a3_2.a(null, shape, ((composer as E0.q_2).k(colorsLocal) as d6.e_2).i, 0L, 0.0F, 0.0F, null,
              M0.b_2.c(325828391, X6.j(listing, dimensions), composer), composer, 12582912, 121)
          l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, dimensions.d))
        }
        composerImpl.p(false)
        val titleStyle: K_2 = d6.g_2.a
        val colorsLocal: T0_2 = d6.k.e
        val textComposer = composer as E0.q_2
        d4_2.b(title, null, (textComposer.k(colorsLocal) as d6.e_2).l, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, titleStyle, composer,
            0, 1575984, 55290)
        // The subtitle from listing.d and the details from listing.e are both normalised to null
        // the same way as the badge. Each appears after a spacer of dimensions.b.
        var subtitle: String? = listing.d
        if (subtitle == null || Nd.n_2.M(subtitle)) {
          subtitle = null
        }
        composerImpl.U(-1451238565)
        if (subtitle != null) {
          l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, smallSpacing))
          val subtitleStyle: K_2 = d6.g_2.b
          d4_2.b(subtitle, null, (textComposer.k(colorsLocal) as d6.e_2).l, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, subtitleStyle,
              composer, 0, 1575984, 55290)
        }
        composerImpl.p(false)
        var details: String? = listing.e
        if (details == null || Nd.n_2.M(details)) {
          details = null
        }
        composerImpl.U(-1451223744)
        if (details != null) {
          l0.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, smallSpacing))
          val detailsStyle: K_2 = d6.g_2.c
          d4_2.b(details, null, (textComposer.k(colorsLocal) as d6.e_2).l, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, detailsStyle,
              composer, 0, 1575984, 55290)
        }
        composerImpl.p(false)
        // This closes the info column so that the footer becomes the next child of the outer card
        // column.
        composerImpl.p(true)
        val footerWidth: Q0.q_2 = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0F)
        val footerSpacing = 2.0F
        // The footer fills the width and uses 5.0F and footerSpacing (2.0F) through b_2.o.
        val footerModifier: Q0.q_2 = androidx.compose.foundation.layout.b_2.o(footerWidth, 0.0F, 5.0F, 0.0F, footerSpacing, 5)
        val footerPolicy: H_2 = l0.m_2.e(topStart, false)
        val footerHash = composerImpl.P
        val footerLocals: m0_2 = composerImpl.m()
        val footerMaterialized: Q0.q_2 = Q0.a_2.c(composer, footerModifier)
        composerImpl.Y()
        if (composerImpl.O) {
          composerImpl.l(nodeFactory)
        } else {
          composerImpl.h0()
        }
        E0.d_2.U(composer, setPolicy, footerPolicy)
        E0.d_2.U(composer, setLocals, footerLocals)
        if (composerImpl.O || composerImpl.K() != footerHash) {
          GeneratedCodeHelpers.storeCompositeKeyHash(footerHash, composerImpl, footerHash, setHash)
        }
        E0.d_2.U(composer, setModifier, footerMaterialized)
        val surfaceColor = (textComposer.k(colorsLocal) as d6.e_2).i
        // A 30.0F-high surface in colour i, padded horizontally by 2.0F, holds X6.j(dimensions,
        // listing). The argument order differs from the tag's call.
        a3_2.a(androidx.compose.foundation.layout.b_2.m(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(emptyModifier,
            1.0F), 30.0F), footerSpacing, 0.0F, 2), null, surfaceColor, 0L, 0.0F, 0.0F, null,
            M0.b_2.c(1008674515, X6.j(dimensions, listing), composer), composer, 12582918, 122)
        // The first call closes the footer box and the second closes the card column opened at the
        // start of kind 7.
        composerImpl.p(true)
        composerImpl.p(true)
        return D_2.a
      }
      // Kinds 8, 11, 13 and 15 move their bodies into private methods. Each returns that method's
      // result directly.
      8 -> return noticeBanner(p0, p1, p2)
      9 -> {
        val itemScope = p0 as m0.a_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kind 9 draws a link-style text from a string resource at 14 sp in colour y.
        val text = t6_2.c(composer, 2131952471)
        val typography: f4_2 = d6.h_2.a
        val weight: C1.l_2 = C1.l_2.c
        val fontSize = K5_2.b(14)
        val linkStyle = K_2(0L, fontSize, weight, 0L, 0, 0L, 16777177)
        val colorsLocal: T0_2 = d6.k.e
        val color = ((composer as E0.q_2).k(colorsLocal) as d6.e_2).y
        val onClick = captured1 as Z6.d_2
        val horizontalPadding = (captured0 as d6.f_2).e
        // The click handler Z6.d_2 is applied before the padding, so the tappable area excludes
        // dimensions.e of padding on the first and fourth sides.
        d4_2.b(text,
            androidx.compose.foundation.layout.b_2.o(androidx.compose.foundation.a_2.f(7, emptyModifier,
            onClick, null, false), horizontalPadding, 0.0F, 0.0F, horizontalPadding, 6), color, 0L, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65528)
        return D_2.a
      }
      10 -> {
        val itemScope = p0 as m0.a_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kind 10 passes the captured string to x3_2.b with horizontal padding dimensions.e.
        x3_2.b(captured1 as String, androidx.compose.foundation.layout.b_2.m(emptyModifier, (captured0 as d6.f_2).e, 0.0F, 2), composer, 0)
        return D_2.a
      }
      11 -> return placeholderTextField(p0, p1, p2)
      12 -> {
        val itemScope = p0 as m0.a_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // Kinds 12 and 14 both call E7_2.d with a field of the captured item (i from w7.q_2, g
        // from x7.k) and the captured Rc.a_2.
        E7_2.d((captured0 as w7.q_2).i, captured1 as Rc.a_2, null, composer, 8, 4)
        return D_2.a
      }
      13 -> return secondaryNoticeBanner(p0, p1, p2)
      14 -> {
        val itemScope = p0 as m0.a_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        if ((flags and 0x51) == 16) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        E7_2.d((captured0 as x7.k).g, captured1 as Rc.a_2, null, composer, 8, 4)
        return D_2.a
      }
      15 -> return itemWithAction(p0, p1, p2)
      else -> {
        // Every kind outside 0 to 15, including negative values, reaches this body. It expects a
        // Y_2 padding, a y4.d_2 in first and an S0_2 state in second.
        val padding = p0 as Y_2
        val composer = p1 as E0.m_2
        val flags = (p2 as Number).toInt()
        val pageState = captured1 as S0_2
        // The low bits are filled from f(padding) instead of h. The combined value is masked with
        // 0x5b, and the body returns early only at 18 when B() is true.
        if (((if ((flags and 0xe) == 0) flags or (if ((composer as E0.q_2).f(padding)) 4 else 2) else flags) and 0x5b) == 18) {
          val skipping = composer as E0.q_2
          if (skipping.B()) {
            skipping.O()
            return D_2.a
          }
        }
        // pageState.value is read twice, once for b and once for c. The callback is a reference
        // object bound to onPageLoaded of the captured y4.d_2, and the modifier applies the
        // padding to c_2.c.
        N7_2.b((pageState.value as y4.c_2).b, (pageState.value as y4.c_2).c,
            x7.e_2(0, captured0 as y4.d_2, y4.d_2::class.java, "onPageLoaded", "onPageLoaded()V", 0, 2),
            androidx.compose.foundation.layout.b_2.j(androidx.compose.foundation.layout.c_2.c, padding), composer,
            0)
        return D_2.a
      }
    }
  }
}
