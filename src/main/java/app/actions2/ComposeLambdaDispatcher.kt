/*
 * Dispatches a two-argument function call to one of the behaviours for opcodes 0 to 21, and any
 * other opcode falls through to a descriptor comparison. Each branch casts first, second, owner
 * and argument to the types it expects, so an instance only works when its opcode matches what was
 * stored in owner and argument. Many branches take an E0.m_2 first and an Int of flags second, and
 * repeat one sequence of V, Y, l or h0, U and p calls around their content. Some opcodes chain
 * together: 15 builds a new instance with opcode 14, and 8 passes its result on through the
 * function held in argument. Opcodes 0 and 20 write into a Ref.FloatRef that the caller also
 * holds, which is the only state that changes across calls.
 */
package app.actions2

import T8.f5_2
import T8.o6_2
import android.os.Build
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.net.URI
import java.net.URL
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

/**
 * The opcode selects the branch in invoke. owner and argument are cast only when invoke runs, so a
 * pairing that does not fit the opcode fails there with ClassCastException, not at construction.
 */
class ComposeLambdaDispatcher(
    val opcode: Int,
    val owner: Any?,
    val argument: Any?,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * Fixes the opcode at 12, whose branch reads owner as h0.a_2 and argument as pd.h_2, the same
     * order as the parameters here.
     */
    constructor(selection: h0.a_2, scope: pd.h_2) : this(
        12, selection, scope,
    )

    /**
     * The parameter order differs from the primary constructor: opcode comes last here and moves
     * to the front when forwarded.
     */
    constructor(owner: Any?, argument: Any?, flags: Int, opcode: Int) : this(
        opcode, owner, argument,
    )

    /**
     * Fixes the opcode at 20 and swaps the order, so owner becomes the scrollable and argument the
     * FloatRef running total that branch 20 reads and updates.
     */
    constructor(consumed: Ref.FloatRef, scrollable: i0.Q_2) : this(
        20, scrollable, consumed,
    )

    /**
     * Most opcodes return Unit. Opcode 8 returns the Y7.D_2 from the next handler, 15 returns
     * whatever owner's f produces, 18 returns an m1.I_2, and unknown opcodes return a Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // emptySlot is compared by identity with impl.K() in opcodes 5, 6 and 17 to decide whether
        // a new value must be built and stored with e0. emptyModifier is the base value that the
        // layout branches chain onto.
        val emptySlot = E0.l_2.a
        val emptyModifier = Q0.n_2.a
        return when (opcode) {
            0 -> {
                // Passes the two floats to e on the state's value and velocity. It also stores the
                // first float in the shared FloatRef, so the caller can read the last value after
                // the call returns.
                val f = (first as Number).toFloat()
                val f2 = (second as Number).toFloat()
                val state = (owner as AnimationOwner).state
                state.value.e(f)
                state.velocity.e(f2)
                (argument as Ref.FloatRef).element = f
                Unit
            }

            1 -> {
                val m = first as E0.m_2
                // This early exit appears in many branches. If the low two bits of the flags equal
                // 2 (for example 6 and 3 is 2) and impl.B() is true, only impl.O() runs and Unit
                // is returned. Flags such as 0, 1 or 3 always go on to build the content.
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = m as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // The modifier starts from emptyModifier, gets the ItemSizes minimum width and
                // height, and then has owner applied through b_2.j.
                val modifier = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.a(emptyModifier, ItemSizes.minWidth, ItemSizes.minHeight),
                    owner as l0.Y_2,
                )
                val arrangement = l0.i_2.e
                val alignment = Q0.b_2.k
                val content = argument as Function3<Any?, Any?, Any?, Any?>
                val impl = m as E0.q_2
                impl.V(693286680)
                val measurePolicy = l0.d0_2.b(arrangement, alignment, impl, 54)
                impl.V(-1323940314)
                val keyHash = impl.P
                val localMap = impl.m()
                val constructor = o1.j.b
                val skippable = m1.Y_2.h(modifier)
                impl.Y()
                // impl.O chooses between l(constructor) and h0(). The same flag, or a K() that
                // differs from the keyHash read earlier, causes storeCompositeKeyHash to run.
                // Opcodes 3, 5 and 6 repeat this step.
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(impl, o1.j.f, measurePolicy)
                E0.d_2.U(impl, o1.j.e, localMap)
                val setKeyHash = o1.j.g
                if (impl.O || impl.K() != keyHash) {
                    app.compose.GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                // The skippable modifier function runs before the content, and the content
                // receives l0.g0_2.a and 6. The p(false) call and A4.n_2.l then close this branch.
                skippable.invoke(E0.C0_2(impl), impl, 0)
                impl.V(2058660585)
                content.invoke(l0.g0_2.a, impl, 6)
                impl.p(false)
                A4.n_2.l(impl, true, false, false)
                Unit
            }

            2 -> {
                val m = first as E0.m_2
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = m as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // The style is read from the StyleHolder and handed to StyleProvider with argument
                // as its content and a flags value of 0.
                StyleProvider.provide((owner as StyleHolder).style, argument as M0.a_2, m, 0)
                Unit
            }

            3 -> {
                val m = first as E0.m_2
                val i = (second as Number).toInt()
                val zero = 0
                if ((i and 3) == 2) {
                    val impl = m as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // The modifier is chained in this order: semantics from
                // DialogSemantics.properties, then InsetsModifierLambda opcode 7 over owner, then
                // l0.H_2(3, 3) only on API level 33 or higher. Below that level the last link is
                // emptyModifier, so nothing is added.
                val semantics = v1.l_2.a(emptyModifier, false, DialogSemantics.properties)
                val insets = owner as l0.m0_2
                val modifier =
                    Q0.a_2.a(semantics, InsetsModifierLambda(insets, 7))
                        .j(
                            if (Build.VERSION.SDK_INT >= 33) {
                                Q0.a_2.a(emptyModifier, l0.H_2(3, 3))
                            } else {
                                emptyModifier
                            },
                        )
                val selector: E0.S0_2 = argument as E0.b0_2
                val impl = m as E0.q_2
                impl.V(733328855)
                val measurePolicy = l0.m_2.f(Q0.b_2.a, false, impl, 0)
                impl.V(-1323940314)
                val keyHash = impl.P
                val localMap = impl.m()
                val constructor = o1.j.b
                val skippable = m1.Y_2.h(modifier)
                impl.Y()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(impl, o1.j.f, measurePolicy)
                E0.d_2.U(impl, o1.j.e, localMap)
                val setKeyHash = o1.j.g
                if (impl.O || impl.K() != keyHash) {
                    app.compose.GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                // A4.n_2.k here replaces the skippable invoke and V call used in opcode 1. After
                // it, the selector's current value is invoked as the content, with zero as flags.
                A4.n_2.k(impl, skippable, impl, zero, 2058660585)
                (selector.value as Function2<Any?, Any?, Any?>).invoke(impl, zero)
                // Four p calls follow, and the second of them passes true. This count and order
                // match opcode 5.
                impl.p(false)
                impl.p(true)
                impl.p(false)
                impl.p(false)
                Unit
            }

            4 -> {
                val m = first as E0.m_2
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = m as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                (owner as Function3<Any?, Any?, Any?, Any?>).invoke(argument as ArrayList<*>, m, 0)
                Unit
            }

            5 -> {
                val composer = first as E0.m_2
                val quality = (second as Number).toInt()
                val entry = owner as C0.k
                if ((quality and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val semantics = v1.l_2.a(emptyModifier, false, C0.d_2.c)
                val impl = composer as E0.q_2
                impl.V(-2041182010)
                // A new C0.c_2 over the entry is built and stored with e0 only when impl.h reports
                // the entry changed or the slot still holds emptySlot. Otherwise the value stored
                // on an earlier call is reused.
                val changed = impl.h(entry)
                var remembered = impl.K()
                if (changed || remembered === emptySlot) {
                    remembered = C0.c_2(entry, 1)
                    impl.e0(remembered)
                }
                val onPlaced = remembered as Function1<Any?, Any?>
                impl.p(false)
                // The float is 1.0f when entry.q.value is true and 0.0f otherwise. Because
                // entry.q.value is cast to Boolean, a value of any other type throws.
                val modifier = U8.j.c(
                    androidx.compose.ui.layout.a_2.e(semantics, onPlaced),
                    if (entry.q.value as Boolean) 1.0f else 0.0f,
                )
                val state = argument as E0.b0_2
                // The content wraps argument in StateContentLambda with opcode 2. The measure
                // policy below is the fixed C0.i_2.a rather than one computed here.
                val content = M0.b_2.b(impl, 1824588059, StateContentLambda(state, 2))
                impl.V(437877758)
                impl.V(-1323940314)
                val keyHash = impl.P
                val localMap = impl.m()
                val constructor = o1.j.b
                val skippable = m1.Y_2.h(modifier)
                impl.Y()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(impl, o1.j.f, C0.i_2.a)
                E0.d_2.U(impl, o1.j.e, localMap)
                val setKeyHash = o1.j.g
                if (impl.O || impl.K() != keyHash) {
                    app.compose.GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                skippable.invoke(E0.C0_2(impl), impl, 0)
                impl.V(2058660585)
                content.invoke(impl, 6)
                impl.p(false)
                impl.p(true)
                impl.p(false)
                impl.p(false)
                Unit
            }

            6 -> {
                val composer = first as E0.m_2
                val flags = (second as Number).toInt()
                val popup = owner as N1.t_2
                if ((flags and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // Opcode 6 follows opcode 5, but here the opcode is N1.i_2 with 1, and the float
                // depends on popup.canCalculatePosition.
                val semantics = v1.l_2.a(emptyModifier, false, N1.b_2.e)
                val impl = composer as E0.q_2
                val changed = impl.h(popup)
                var remembered = impl.K()
                if (changed || remembered === emptySlot) {
                    remembered = N1.i_2(popup, 1)
                    impl.e0(remembered)
                }
                val modifier = U8.j.c(
                    androidx.compose.ui.layout.a_2.e(semantics, remembered as Function1<Any?, Any?>),
                    if (popup.canCalculatePosition) 1.0f else 0.0f,
                )
                val state = argument as E0.b0_2
                // Unlike opcode 5, there are no V calls here. The modifier is turned into
                // materialized with Q0.a_2.c and stored under o1.j.d after the key hash, and a
                // single p(true) closes the branch.
                val content = M0.b_2.c(606497925, StateContentLambda(state, 5), impl)
                val measurePolicy = N1.d_2.c
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = Q0.a_2.c(impl, modifier)
                val constructor = o1.j.b
                impl.Y()
                if (impl.O) {
                    impl.l(constructor)
                } else {
                    impl.h0()
                }
                E0.d_2.U(impl, o1.j.f, measurePolicy)
                E0.d_2.U(impl, o1.j.e, localMap)
                val setKeyHash = o1.j.g
                if (impl.O || impl.K() != keyHash) {
                    app.compose.GeneratedCodeHelpers.storeCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                E0.d_2.U(impl, o1.j.d, materialized)
                content.invoke(impl, 6)
                impl.p(true)
                Unit
            }

            7 -> {
                val error = first as Y7.m_2
                val response = second as Y7.D_2
                // The work is not done inline: a ResponseTaskLambda with opcode 4, carrying this
                // instance, the response and the error, is handed to options.l.execute, and Unit
                // is returned at once.
                val options = (owner as b8.h_2).d()
                val callback = ResponseTaskLambda(this, response, error, 4)
                options.l.execute(A8.u_2(callback))
                Unit
            }

            8 -> {
                val request = first as Y7.y_2
                val response = second as Y7.D_2
                val next = argument as Function2<Any?, Any?, Any?>
                val headers = response.d
                val statusCode = response.b
                val result: Y7.D_2
                // 3xx: re-issue the request against the Location (or Content-Location) header.
                if (statusCode / 100 == 3) {
                    request.d()
                    // Location is used unless it has no values, in which case Content-Location is
                    // read. If Ec.p_2.P yields null or an empty string, the original response is
                    // passed on unchanged.
                    val locations = headers.get("Location") as Collection<*>
                    val destinationUrl = Ec.p_2.P(
                        (if (locations.isEmpty()) headers.get("Content-Location") as Collection<*> else locations) as Iterable<*>,
                    ) as String?
                    if (destinationUrl != null && destinationUrl.length != 0) {
                        val path = Ec.p_2.F(Nd.n_2.X(destinationUrl, charArrayOf('?'))) as String
                        val url: URL
                        if (URI(path).isAbsolute) {
                            url = URL(destinationUrl)
                        } else {
                            val baseUrl = request.url
                            url = URL(baseUrl, destinationUrl)
                        }
                        val method: Y7.w_2
                        // Status codes in a8.c_2.a switch the method to GET, and every other 3xx
                        // code keeps the request's method.
                        if (a8.c_2.a.contains(statusCode)) {
                            method = Y7.w_2.GET
                        } else {
                            method = request.method
                        }
                        val newUrl = url.toString()
                        val encoding = Ba.e_2(method, newUrl, null, null)
                        val redirect = ((owner as RedirectSource).requestFactory as Y7.t_2).a(encoding.s())
                        val withHeaders = redirect.h(U8.N2_2.c(request.f()))
                        // The Authorization header is dropped only when the redirect host string
                        // differs from the original request's host. Same-host redirects keep it.
                        if (url.host != request.url.host) {
                            withHeaders.f().remove("Authorization")
                        }
                        // Copies request.d().a and request.d().b onto the new request through g
                        // and p.
                        val configured = withHeaders.g(request.d().a).p(request.d().b)
                        // next receives the original request together with the response produced
                        // by running the rebuilt request, so the caller sees the redirected
                        // result.
                        result = next.invoke(
                            request,
                            (
                                if (method == request.method && !request.o().isEmpty() && !request.o().c()) {
                                    configured.n(request.o())
                                } else {
                                    configured
                                }
                                ).l().b,
                        ) as Y7.D_2
                    } else {
                        result = next.invoke(request, response) as Y7.D_2
                    }
                } else {
                    // A status such as 200 gives 200/100 = 2, which is not 3, so the response goes
                    // to next untouched.
                    result = next.invoke(request, response) as Y7.D_2
                }
                result
            }

            9 -> {
                val composer = first as E0.m_2
                (second as Number).toInt()
                // Forwards owner and argument together with E0.d_2.Y(1). Opcodes 10 and 21 have
                // the same shape.
                com.google.android.gms.internal.measurement.C1_2.a(
                    owner as Q0.q_2,
                    argument as Function1<Any?, Any?>,
                    composer,
                    E0.d_2.Y(1),
                )
                Unit
            }

            10 -> {
                val composer = first as E0.m_2
                (second as Number).toInt()
                (owner as h0.e_2).a(
                    argument as h0.a_2,
                    composer,
                    E0.d_2.Y(1),
                )
                Unit
            }

            11 -> {
                val composer = first as E0.m_2
                (second as Number).toInt()
                // Same shape as opcode 10, but with E0.d_2.Y(385).
                h0.k.a(
                    owner as h0.a_2,
                    argument as M0.a_2,
                    composer,
                    E0.d_2.Y(385),
                )
                Unit
            }

            12 -> {
                val composer = first as E0.m_2
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val selection = owner as h0.a_2
                val scope = argument as pd.h_2
                // The content is SelectionContentLambda with opcode 4 over scope and selection.
                // The literal 384 is passed directly instead of going through E0.d_2.Y.
                h0.k.a(
                    selection,
                    M0.b_2.c(1156688164, SelectionContentLambda(4, scope, selection), composer),
                    composer,
                    384,
                )
                Unit
            }

            13 -> {
                val coordinates = first as i1.r_2
                val offset = (second as W0.c_2).a
                // T8.k0_2.a gets the coordinates from first before the offset is delivered.
                T8.k0_2.a(owner as R.h_2, coordinates)
                val channel = (argument as i0.E_2).t
                // The offset is sent only when argument's channel t is non-null. Otherwise the
                // call does nothing beyond the k0_2 step.
                if (channel != null) {
                    channel.j(i0.o_2(offset))
                }
                Unit
            }

            14 -> {
                val composer = first as E0.m_2
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                (owner as M0.a_2).invoke(argument as l0.p_2, composer, 0)
                Unit
            }

            15 -> {
                val measureScope = first as m1.c0_2
                val constraints = (second as J1.a_2).a
                // Wraps the measure scope and constraints into an l0.p_2. A new instance with
                // opcode 14 then carries the content and that scope, and measureScope.p0 turns it
                // into measurables for owner's f.
                val boxScope = l0.p_2(measureScope, constraints)
                val content = argument as M0.a_2
                val wrapper = ComposeLambdaDispatcher(
                    14,
                    content,
                    boxScope,
                )
                val measurables = measureScope.p0(
                    Unit,
                    M0.a_2(wrapper, -1945019079, true),
                )
                (owner as m1.H_2).f(measureScope, measurables, constraints)
            }

            16 -> {
                val composer = first as E0.m_2
                if (((second as Number).toInt() and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // The Boolean from owner's f.value drives two things: X(value) and the changed
                // result from g(booleanValue), both computed before U runs.
                val value = (owner as m1.v_2).f.value as Boolean
                val booleanValue: Boolean = value
                val content = argument as Function2<Any?, Any?, Any?>
                val impl = composer as E0.q_2
                impl.X(value)
                val changed = impl.g(booleanValue)
                impl.U(-869707859)
                if (booleanValue) {
                    content.invoke(impl, 0)
                } else {
                    // A non-zero k_2 passes the message to E0.d_2.y and then always throws
                    // NullPointerException, whatever y does.
                    if (impl.k_2 != 0) {
                        E0.d_2.y("No nodes can be emitted before calling dactivateToEndGroup")
                        throw NullPointerException()
                    }
                    // This step is skipped when impl.O is true. If changed is false, only N()
                    // runs. If it is true, the reader's g to h range goes to E0.d_2.t with impl.r,
                    // after d(false) and the F0.f_2.c entry on the change list.
                    if (!impl.O) {
                        if (!changed) {
                            impl.N()
                        } else {
                            val reader = impl.F
                            val groupStart = reader.g
                            val groupEnd = reader.h
                            val changeList = impl.L
                            changeList.d(false)
                            changeList.b.a.j(F0.f_2.c)
                            E0.d_2.t(impl.r, groupStart, groupEnd)
                            impl.F.m()
                        }
                    }
                }
                impl.p(false)
                // y and x are reset only when x is set and the reader position i has reached y.
                // Then x becomes false and y becomes -1.
                if (impl.x && impl.F.i == impl.y) {
                    impl.y = -1
                    impl.x = false
                }
                impl.p(false)
                Unit
            }

            17 -> {
                val composer = first as E0.m_2
                val flags = (second as Number).toInt()
                val pageProps = owner as n0.t_2
                val item = argument as n0.s_2
                if ((flags and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                val state = pageProps.b.invoke() as n0.u_2
                var savedIndex = item.c
                val cacheKey = item.a
                // The cached index is trusted only while it is in range and state.c at that index
                // equals the key. For example, item.c = 5 with state.b() = 3 forces a lookup. A
                // result of -1 leaves item.c unchanged.
                if (savedIndex >= state.b() ||
                    !state.c(savedIndex).equals(cacheKey)
                ) {
                    savedIndex = state.a(cacheKey)
                    if (savedIndex != -1) {
                        item.c = savedIndex
                    }
                }
                // Both paths open and close a U group with different keys, but only a found index
                // calls f5_2.j.
                if (savedIndex != -1) {
                    val impl = composer as E0.q_2
                    impl.U(-660479623)
                    f5_2.j(state, pageProps.a, savedIndex, item.a, impl, 0)
                    impl.p(false)
                } else {
                    val impl = composer as E0.q_2
                    impl.U(-660272047)
                    impl.p(false)
                }
                val impl = composer as E0.q_2
                // e0.u_2 with opcode 23 over the item is rebuilt only when impl.h reports the item
                // changed or the slot holds emptySlot. The result is then passed to E0.d_2.c with
                // the key.
                val changed = impl.h(item)
                var remembered = impl.K()
                if (changed || remembered === emptySlot) {
                    remembered = e0.u_2(item, 23)
                    impl.e0(remembered)
                }
                E0.d_2.c(
                    cacheKey,
                    remembered as Function1<Any?, Any?>,
                    impl,
                )
                Unit
            }

            18 -> {
                val measureScope = first as m1.c0_2
                val constraints = (second as J1.a_2).a
                val pageProps = owner as n0.t_2
                // The constraints are wrapped back into J1.a_2 and passed with an n0.w_2 scope to
                // the function in argument. Its result must be an m1.I_2.
                val itemScope = n0.w_2(pageProps, measureScope)
                (argument as Function2<Any?, Any?, Any?>).invoke(itemScope, J1.a_2(constraints)) as m1.I_2
            }

            19 -> {
                val composer = first as E0.m_2
                val flags = (second as Number).toInt()
                val layoutState = owner as animation.K_2
                if ((flags and 3) == 2) {
                    val impl = composer as E0.q_2
                    if (impl.B()) {
                        impl.O()
                        return Unit
                    }
                }
                // The holder is written to layoutState.b.value before the content runs, so the
                // content already sees it.
                val holder = o6_2.a(composer)
                layoutState.b.value = holder
                (argument as M0.a_2).invoke(layoutState, composer, 0)
                Unit
            }

            20 -> {
                val f = (first as Number).toFloat()
                (second as Number).toFloat()
                val consumedSoFar = argument as Ref.FloatRef
                // Only the increment since the last call is passed on. With f = 30 and a running
                // total of 10, delta is 20, and if owner's a returns 15 the total becomes 25.
                val delta = f - consumedSoFar.element
                val consumed = (owner as i0.Q_2).a(delta)
                consumedSoFar.element += consumed
                Unit
            }

            21 -> {
                val composer = first as E0.m_2
                (second as Number).toInt()
                AndroidCompositionLocals_androidKt.a(
                    owner as p1.t_2,
                    argument as Function2<Any?, Any?, Any?>,
                    composer,
                    E0.d_2.Y(1),
                )
                Unit
            }

            else -> {
                // Any opcode outside 0 to 21, negative ones included, lands here. It returns true
                // only when first equals owner and second equals argument, each compared with
                // equals.
                val descriptor = first as DeclarationDescriptor
                val descriptor1 = second as DeclarationDescriptor
                descriptor == (owner as CallableDescriptor) &&
                    descriptor1 == (argument as CallableDescriptor)
            }
        }
    }
}
