/*
 * Runs one of many small callbacks behind a single function object: invoke switches on kind and
 * reads the three captured slots d0, d1 and d2 as whatever that branch needs, so each slot's
 * meaning and type differ per kind. The secondary constructors fix the kind and reorder their
 * arguments into the slots, and each branch's casts succeed only if the slots were filled in that
 * order. The branches cover graphics-layer updates, child placement, sheet anchors, popup and
 * back-callback registration, saveable-state keys, drag-and-drop hit tests, image state mapping,
 * focus search, transfer progress, animation and scroll frames, and text field editing and
 * drawing.
 */
package app.actions2

import android.view.DragEvent
import android.view.View
import animation.Animatable
import animation.AnimatedFloat
import animation.AnimationScope
import animation.AnimationTarget
import animation.AnimationUpdates
import backhandler.BackCallback
import coroutines.CancellableJob
import coroutines.Launcher
import draganddrop.DragAndDropNode
import drawscope.DrawScope
import drawscope.Fill
import editing.EditProcessor
import events.DragEventHolder
import focus.FocusTargetNode
import geometry.Offsets
import geometry.Rects
import geometry.Sizes
import graphics.AndroidCanvas
import graphics.Color
import graphics.DrawingCanvas
import graphics.GraphicsLayerScope
import graphics.Shadow
import graphics.TransformOrigin
import images.ErrorState
import images.ImageState
import images.LoadingState
import input.OffsetMapping
import input.TextFieldValue
import input.TextInputSession
import java.io.Serializable
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.OffsetNode
import layout.OffsetPxNode
import layout.PaddingValuesNode
import layout.PositionNode
import lazylist.MeasuredItem
import math.Rounding
import measure.MeasureScope
import measure.Placeable
import measure.PlacementScope
import network.HttpTransfer
import node.DelegatableNodes
import node.LayoutNode
import node.TraversableNode
import node.TraversalAction
import painter.Painter
import platform.ComposeHostView
import platform.DragAndDropManager
import popup.PopupLayout
import registry.SelectionRegistry
import request.MissingDataException
import runtime.MutableState
import runtime.State
import saveable.RegistryHolder
import saveable.SaveableDisposable
import saveable.SaveableStateHolder
import scopes.ContextScope
import scroll.Fling
import scroll.ScrollLogicScope
import scroll.ScrollNode
import scroll.ScrollScope
import scroll.ScrollingLogic
import selection.Handle
import selection.Selectable
import selection.SelectionStyle
import style.TextDecoration
import style.UnspecifiedStyle
import text.MultiParagraph
import text.TextRange
import textfield.TextFieldState
import transfer.TransferTask
import unit.IntOffset
import unit.LayoutDirection
import unit.ScreenDensity
import util.NodeBounds
import viewinterop.ViewFactoryHolder

/** Shared body of several one-argument lambdas; [kind] selects which one runs. */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
  val d0: Any?,
  val d1: Any?,
  val d2: Any?,
  val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * Builds kind 24 with the value state in d0, the change callback in d1 and the text state in d2,
   * matching the casts in that branch.
   */
  constructor(onValueChange: (Any?) -> Any?, valueState: MutableState, textState: MutableState) :
    this(valueState, onValueChange, textState, 24)

  /**
   * Builds kind 9 with the target node in d0, the owner in d1 and the match callback in d2.
   */
  constructor(target: FocusTargetNode, owner: androidx.compose.ui.focus.b_2, onFound: (Any?) -> Any?) :
    this(target, owner, onFound, 9)

  /**
   * Stores task, total and connection in d0 to d2 and keeps the caller's kind. Kind 10 expects
   * total to be a Ref.ObjectRef holding a Long and connection to be a WeakReference, while kind 11
   * expects a Long? and the connection itself.
   */
  constructor(transfer: HttpTransfer, task: TransferTask, total: Serializable, connection: Any?, kind: Int) :
    this(task, total, connection, kind)

  /**
   * Builds kind 14 with origin in d0, alpha in d1 and scale in d2, the order in which that branch
   * reads them.
   */
  constructor(alpha: AnimatedFloat, scale: AnimatedFloat, origin: AnimatedFloat) :
    this(origin, alpha, scale, 14)

  /**
   * Builds kind 23 with the state read after placement in d0, the item list in d1 and the pinned
   * item in d2.
   */
  constructor(items: ArrayList<*>, pinned: MeasuredItem?, enabled: Boolean, remeasure: MutableState) :
    this(remeasure, items, pinned, 23)

  /**
   * Builds kind 18, whose branch rewrites both FloatRefs on every frame: d0 holds the last
   * scrolled position and d2 the latest velocity.
   */
  constructor(lastValue: Ref.FloatRef, scope: ScrollScope, velocity: Ref.FloatRef, fling: Fling) :
    this(lastValue, scope, velocity, 18)

  /**
   * The argument's type depends on kind: a layer scope, placement scope, draw scope, number, node,
   * image state or command list. A mismatched combination fails at the first cast. Kinds 3, 4, 6,
   * 7, 8, 9, 12, 13 and 15 return a value for the caller, and the rest return Unit.
   */
  override fun invoke(transformColor: Any?): Any? {
    when (kind) {
      // One scale value from d1 goes to both axes, so the layer scales uniformly. Alpha comes from
      // d2 and the packed transform origin from d0.
      0 -> {
        val layer = transformColor as GraphicsLayerScope
        val scale = d1 as State
        layer.setScaleX((scale.value as Number).toFloat())
        layer.setScaleY((scale.value as Number).toFloat())
        layer.setAlpha(((d2 as State).value as Number).toFloat())
        layer.setTransformOrigin(((d0 as MutableState).value as TransformOrigin).packedValue)
        return Unit
      }

      1 -> {
        val target = (transformColor as Number).toFloat()
        val state = d1 as AnimatedState
        // Animates the state in d1 toward the given float, launched in the scope held in d0. When
        // that job completes, the state and the callback from d2 are handed to a completion
        // callback.
        Launcher.launch(d0 as ContextScope, null, 0, AnimateValueTask(state, target, null, 1), 3)
          .invokeOnCompletion(CompletionCallback(state, d2 as () -> Any?, 1))
        return Unit
      }

      2 -> {
        val placement = transformColor as PlacementScope
        val node = d1 as SheetOffsetNode
        // During lookahead the sheet is placed at the anchor position of its target value, so
        // lookahead already reflects where it settles. Otherwise the current offset is used.
        val offset = if ((d0 as MeasureScope).isLookingAhead()) {
          node.state.draggableState.anchors()
            .positionOf(node.state.draggableState.targetValue.value as SheetValue)
        } else {
          node.state.draggableState.requireOffset()
        }
        // The float offset is rounded to whole pixels and used as x, with y fixed at 0. For
        // example, an offset of 120.6 places the child at (121, 0).
        PlacementScope.place(placement, d2 as Placeable, Rounding.roundToInt(offset), 0)
        return Unit
      }

      3 -> {
        val value = transformColor as SheetValue
        // Builds the anchor set for the given sheet value, passing along the density from d0 and
        // the two functions from d1 and d2.
        return SheetAnchors(value, d0 as ScreenDensity, d1 as (Any?) -> Any?, d2 as (Any?) -> Any?)
      }

      4 -> {
        val popup = d0 as PopupLayout
        // The popup is added to the window manager before its parameters are updated from the
        // callback in d1 and the layout direction in d2. It is then wrapped in a DisposableResult
        // with kind 2.
        popup.windowManager.addView(popup, popup.params)
        popup.updateParameters(d1 as () -> Any?, d2 as LayoutDirection)
        return DisposableResult(popup, 2)
      }

      5 -> {
        val drawScope = transformColor as DrawScope
        val holder = d0 as ViewFactoryHolder
        val layoutNode = d1 as LayoutNode
        val hostView = d2 as ViewFactoryHolder
        val canvas = drawScope.drawContext().canvas()
        // A view marked GONE is skipped. isDrawing is true only around the draw, and the view is
        // drawn into the native canvas only when the layout node's owner is a ComposeHostView.
        if (holder.view.visibility != View.GONE) {
          holder.isDrawing = true
          val composeView = layoutNode.owner as? ComposeHostView
          if (composeView != null) {
            val nativeCanvas = AndroidCanvas.nativeCanvas(canvas)
            composeView.`getAndroidViewsHandler$ui_release`()
            hostView.draw(nativeCanvas)
          }
          holder.isDrawing = false
        }
        return Unit
      }

      6 -> {
        val registry = d2 as RegistryHolder
        val holder = d0 as SaveableStateHolder
        val registries = holder.registries
        val key = d1
        // A key may be registered only once at a time, and a second registration throws before
        // anything changes. Any saved state for the key is dropped when the registry is stored,
        // and the result carries the registry, holder and key.
        if (registries.containsKey(key)) {
          throw IllegalArgumentException("Key $key was used multiple times ")
        }
        holder.savedStates.remove(key)
        registries.put(key, registry)
        return SaveableDisposable(registry, holder, key, 0)
      }

      7 -> {
        val traversable = transformColor as TraversableNode
        val node = traversable as DragAndDropNode
        val owner = DelegatableNodes.requireOwner(d1 as DragAndDropNode) as ComposeHostView
        // Only nodes that the drag-and-drop manager lists as interested are hit-tested against the
        // event position. The first one containing that position is stored in the ObjectRef in d0
        // and stops the traversal. Every other node lets the traversal continue.
        if ((owner.dragAndDropManager as DragAndDropManager).interestedNodes.contains(node)) {
          val event = (d2 as DragEventHolder).event as DragEvent
          if (NodeBounds.contains(node, Offsets.offset(event.x, event.y))) {
            (d0 as Ref.ObjectRef<Any?>).element = traversable
            return TraversalAction.CancelTraversal
          }
        }
        return TraversalAction.ContinueTraversal
      }

      8 -> {
        // Swaps in substitute painters: a loading state takes the painter from d0, an error caused
        // by MissingDataException takes d1, and any other error takes d2. A null painter leaves
        // the state unchanged, and other states pass through as they are.
        var state = transformColor as ImageState
        if (state is LoadingState) {
          val painter = d0 as Painter?
          state = if (painter != null) LoadingState(painter) else state
        } else if (state is ErrorState) {
          val result = state.result
          if (result.error is MissingDataException) {
            val fallback = d1 as Painter?
            if (fallback != null) {
              state = ErrorState(fallback, result)
            }
          } else {
            val error = d2 as Painter?
            if (error != null) {
              state = ErrorState(error, result)
            }
          }
        }
        return state
      }

      9 -> {
        val target = transformColor as FocusTargetNode
        val found: Boolean
        // Reaching the starting node in d0 yields false without calling the callback, and reaching
        // the node read from d1 throws. Any other node returns the Boolean that the callback in d2
        // gives for it.
        if (target == d0 as FocusTargetNode?) {
          found = false
        } else {
          if (target == (d1 as androidx.compose.ui.focus.b_2).f) {
            throw IllegalStateException("Focus search landed at the root.")
          }
          found = (d2 as (Any?) -> Any?).invoke(target) as Boolean
        }
        return found
      }

      10 -> {
        val transferred = (transformColor as Number).toLong()
        val task = d0 as TransferTask
        val tracker = task.progress().download
        // When the ObjectRef holds no total, the bytes transferred so far are used as the total.
        // For example, 500 bytes with no known length report 500 of 500. The connection is held
        // weakly, so get() may return null once it is collected.
        val total = (d1 as Ref.ObjectRef<*>).element as Long?
        tracker.update(transferred, total ?: transferred)
        HttpTransfer.handleConnection(task, (d2 as WeakReference<*>).get() as HttpURLConnection?)
        return Unit
      }

      // Works like kind 10 but updates upload progress, and it holds the total and the connection
      // directly rather than through references.
      11 -> {
        val transferred = (transformColor as Number).toLong()
        val task = d0 as TransferTask
        val tracker = task.progress().upload
        val total = d1 as Long?
        tracker.update(transferred, total ?: transferred)
        HttpTransfer.handleConnection(task, d2 as HttpURLConnection?)
        return Unit
      }

      12 -> {
        val dispatcher = d0 as androidx.activity.x_2
        val owner = d1 as androidx.lifecycle.w_2
        val callback = d2 as BackCallback
        // Hands the owner from d1 and the callback from d2 to d0, then wraps that callback in a
        // DisposableResult with kind 6.
        dispatcher.a(owner, callback)
        return DisposableResult(callback, 6)
      }

      13 -> {
        val registry = d0 as SelectionRegistry
        val selectable = d2 as Selectable
        // Wraps the registry, the key from d1 and the selectable in a SaveableDisposable for the
        // caller.
        return SaveableDisposable(registry, d1, selectable)
      }

      14 -> {
        val layer = transformColor as GraphicsLayerScope
        // Each of the three states may be null. A missing alpha or scale falls back to 1.0 and a
        // missing origin to TransformOrigin.DEFAULT, so with all three null the layer keeps full
        // opacity and size.
        val scale = d2 as State?
        val alpha = d1 as State?
        layer.setAlpha(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
        layer.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
        layer.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
        val origin = d0 as State?
        layer.setTransformOrigin(
          if (origin != null) (origin.value as TransformOrigin).packedValue else TransformOrigin.DEFAULT
        )
        return Unit
      }

      15 -> {
        val handle = transformColor as Handle
        val style = d2 as SelectionStyle
        var origin: TransformOrigin? = null
        // Only handle ordinal 1 takes the origin from d0. Ordinals 0 and 2 leave the origin null,
        // so DEFAULT is returned, and any other ordinal throws.
        when (handle.ordinal) {
          0 -> style.colors
          1 -> origin = d0 as TransformOrigin
          2 -> style.colors
          else -> throw NoWhenBranchMatchedException()
        }
        return TransformOrigin(origin?.packedValue ?: TransformOrigin.DEFAULT)
      }

      16 -> {
        val scope = transformColor as AnimationScope
        val animatable = d0 as Animatable
        // After the animatable's state is synced from the frame, an out-of-bounds value is
        // clamped. The clamped value is written to both the animatable and the target in d1, the
        // animation is stopped and cancelled, and the BooleanRef in d2 records the hit. A value
        // within bounds changes nothing.
        AnimationUpdates.updateState(scope, animatable.internalState)
        val valueState = scope.valueState
        val clamped = animatable.clampToBounds(valueState.value)
        if (clamped != valueState.value) {
          animatable.internalState.valueState.value = clamped
          (d1 as AnimationTarget).valueState.value = clamped
          scope.isRunningState.value = false
          (scope.onCancel as () -> Any?).invoke()
          (d2 as Ref.BooleanRef).element = true
        }
        return Unit
      }

      17 -> {
        val delta = (transformColor as Number).toFloat()
        val node = d0 as ScrollNode
        // The delta is negated when the node is not moving forward, dispatched, and the consumed
        // amount is converted back with the same sign. For example, delta 10 backward becomes -10;
        // if -4 is consumed, the result is 4, which is below 10, so the job in d1 is cancelled.
        val sign = if (node.forward) 1.0f else -1.0f
        val scaled = sign * delta
        val logic = node.scrollingLogic
        val scope = d2 as ScrollLogicScope
        val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
        val target = scope.logic
        val consumed = logic.offsetToFloat(
          logic.reverseIfNeeded(ScrollingLogic.dispatchScroll(target, target.defaultSource, offset, 1))
        ) * sign
        if (Math.abs(consumed) < Math.abs(delta)) {
          val job = d1 as CancellableJob
          val cause = CancellationException(
            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
          )
          cause.initCause(null)
          job.cancel(cause)
        }
        return Unit
      }

      18 -> {
        val scope = transformColor as AnimationScope
        val current = (scope.valueState.value as Number).toFloat()
        val lastValue = d0 as Ref.FloatRef
        // Scrolls by the change since the previous frame, not by the absolute value: with
        // lastValue 30 and current 42, it scrolls 12. lastValue is then set to the current value
        // however much was consumed, and the velocity is stored in d2.
        val delta = current - lastValue.element
        val consumed = (d1 as ScrollScope).scrollBy(delta)
        lastValue.element = (scope.valueState.value as Number).toFloat()
        (d2 as Ref.FloatRef).element =
          (scope.typeConverter.convertFromVector.invoke(scope.velocityVector) as Number).toFloat()
        // An unconsumed remainder above 0.5 stops and cancels the animation. For example,
        // scrolling 12 with 11 consumed leaves 1, which cancels it.
        if (Math.abs(delta - consumed) > 0.5f) {
          scope.isRunningState.value = false
          (scope.onCancel as () -> Any?).invoke()
        }
        return Unit
      }

      19 -> {
        val placeable = d1 as Placeable
        val placement = transformColor as PlacementScope
        val scope = d2 as MeasureScope
        val node = d0 as OffsetNode
        // rtlAware chooses placeRelative over place. Both calls take the node's x and y rounded to
        // pixels in the measure scope.
        if (node.rtlAware) {
          PlacementScope.placeRelative(placement, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
        } else {
          PlacementScope.place(placement, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
        }
        return Unit
      }

      20 -> {
        val placeable = d2 as Placeable
        val placement = transformColor as PlacementScope
        val node = d0 as OffsetPxNode
        // The offset lambda is evaluated in the measure scope and returns a packed IntOffset, with
        // x in the high 32 bits and y in the low 32. For example, (5 shl 32) or 7 unpacks to x 5
        // and y 7.
        val offset = (node.offset.invoke(d1 as MeasureScope) as IntOffset).packedValue
        if (node.rtlAware) {
          PlacementScope.placeRelativeWithLayer(
            placement, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt()
          )
        } else {
          PlacementScope.placeWithLayer(
            placement, placeable, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12
          )
        }
        return Unit
      }

      21 -> {
        val placeable = d1 as Placeable
        val placement = transformColor as PlacementScope
        val scope = d2 as MeasureScope
        val node = d0 as PositionNode
        // Same placement rule as kind 19, applied to a PositionNode.
        if (node.rtlAware) {
          PlacementScope.placeRelative(placement, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
        } else {
          PlacementScope.place(placement, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
        }
        return Unit
      }

      22 -> {
        val placement = transformColor as PlacementScope
        val placeable = d0 as Placeable
        val scope = d1 as MeasureScope
        val node = d2 as PaddingValuesNode
        // The child is offset by the left padding for the current layout direction and by the top
        // padding, each rounded to pixels.
        PlacementScope.place(
          placement,
          placeable,
          scope.roundToPx(node.paddingValues.calculateLeftPadding(scope.layoutDirection)),
          scope.roundToPx(node.paddingValues.calculateTopPadding())
        )
        return Unit
      }

      23 -> {
        val placement = transformColor as PlacementScope
        val items = d1 as ArrayList<*>
        val pinned = d2 as MeasuredItem?
        val size = items.size
        // Every item except the pinned one is placed in list order, and the pinned item is placed
        // last. This places it exactly once, after all others, even when it is also in the list.
        for (i in 0 until size) {
          val item = items[i] as MeasuredItem
          if (item !== pinned) {
            item.place(placement)
          }
        }
        pinned?.place(placement)
        // Reading the state subscribes this placement to its changes.
        (d0 as MutableState).value
        return Unit
      }

      24 -> {
        val value = transformColor as TextFieldValue
        (d0 as MutableState).value = value
        val textState = d2 as MutableState
        val unchanged = (textState.value as String?) == value.annotatedString.text
        val annotated = value.annotatedString
        textState.value = annotated.text
        if (!unchanged) {
          (d1 as (Any?) -> Any?).invoke(annotated.text)
        }
        return Unit
      }

      25 -> {
        val drawScope = transformColor as DrawScope
        val state = d0 as TextFieldState
        // Nothing is drawn until a layout result exists.
        val layoutResult = state.layoutResult()
        if (layoutResult != null) {
          val value = d1 as TextFieldValue
          val offsetMapping = d2 as OffsetMapping
          val canvas = drawScope.drawContext().canvas()
          val selectionPreview = (state.selectionPreview.value as TextRange).packedValue
          val deletionPreview = (state.deletionPreview.value as TextRange).packedValue
          val textLayout = layoutResult.value
          val input = textLayout.layoutInput
          val paragraph = textLayout.multiParagraph
          val paint = state.highlightPaint
          val highlightColor = state.highlightColor
          // At most one highlight is drawn, in priority order: a non-empty selection preview, then
          // a non-empty deletion preview, then the value's own selection. Range ends are mapped
          // through the offset mapping, and ends that map to the same offset draw nothing.
          if (!TextRange.isCollapsed(selectionPreview)) {
            paint.setColor(highlightColor)
            val start = offsetMapping.originalToTransformed(TextRange.min(selectionPreview))
            val end = offsetMapping.originalToTransformed(TextRange.max(selectionPreview))
            if (start != end) {
              canvas.drawPath(textLayout.getPathForRange(start, end), paint)
            }
          } else if (!TextRange.isCollapsed(deletionPreview)) {
            val styleColor = input.style.color()
            var color: Color? = Color(styleColor)
            // 16 marks an unspecified color
            if (styleColor == 16L) {
              color = null
            }
            val baseColor = color?.value ?: Color.DEFAULT
            // The deletion preview uses the text style color, or Color.DEFAULT when that color is
            // unspecified, at a fifth of its alpha. For example, an opaque color drops to alpha
            // 0.2.
            paint.setColor(Color.copyWithAlpha(Color.alphaOf(baseColor) * 0.2f, baseColor))
            val start = offsetMapping.originalToTransformed(TextRange.min(deletionPreview))
            val end = offsetMapping.originalToTransformed(TextRange.max(deletionPreview))
            if (start != end) {
              canvas.drawPath(textLayout.getPathForRange(start, end), paint)
            }
          } else if (!TextRange.isCollapsed(value.selection)) {
            paint.setColor(highlightColor)
            val selection = value.selection
            val start = offsetMapping.originalToTransformed(TextRange.min(selection))
            val end = offsetMapping.originalToTransformed(TextRange.max(selection))
            if (start != end) {
              canvas.drawPath(textLayout.getPathForRange(start, end), paint)
            }
          }
          val size = textLayout.size
          // The size is packed with width in the high 32 bits and height in the low 32. The text
          // is clipped to that size when the paragraph is wider or taller than it or exceeded its
          // max lines, unless overflow equals 3.
          val clip = ((size shr 32).toInt() < paragraph.width ||
              paragraph.didExceedMaxLines ||
              (size and 0xffffffffL).toInt() < paragraph.height) && input.overflow != 3
          if (clip) {
            val bounds = Rects.rect(0L, Sizes.size((size shr 32).toInt(), (size and 0xffffffffL).toInt()))
            // save is paired with restore in the finally block, so the clip is undone even if
            // painting throws.
            canvas.save()
            DrawingCanvas.clipRect(canvas, bounds)
          }
          val spanStyle = input.style.spanStyle
          val decoration = spanStyle.textDecoration ?: TextDecoration.NONE
          val foreground = spanStyle.foreground
          val shadow = spanStyle.shadow ?: Shadow.NONE
          val drawStyle = spanStyle.drawStyle ?: Fill.INSTANCE
          try {
            val brush = foreground.brush()
            val unspecified = UnspecifiedStyle.INSTANCE
            // A brush foreground paints with its alpha, and any other foreground paints with its
            // color. The unspecified style falls back to alpha 1.0 or Color.DEFAULT.
            if (brush != null) {
              MultiParagraph.paintWithBrush(
                paragraph, canvas, brush,
                if (foreground !== unspecified) foreground.alpha() else 1.0f,
                shadow, decoration, drawStyle
              )
            } else {
              MultiParagraph.paintWithColor(
                paragraph, canvas,
                if (foreground !== unspecified) foreground.color() else Color.DEFAULT,
                shadow, decoration, drawStyle
              )
            }
          } finally {
            if (clip) {
              canvas.restore()
            }
          }
        }
        return Unit
      }

      else -> {
        val commands = transformColor as List<*>
        val processor = d0 as EditProcessor
        val onValueChange = d1 as (Any?) -> Any?
        val session = (d2 as Ref.ObjectRef<*>).element as TextInputSession?
        val newValue = processor.applyCommands(commands)
        session?.updateState(null, newValue)
        onValueChange.invoke(newValue)
        return Unit
      }
    }
  }
}
