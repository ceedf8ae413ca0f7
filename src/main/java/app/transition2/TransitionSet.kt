package app.transition2

import android.animation.TimeInterpolator
import android.util.AndroidRuntimeException
import android.view.View
import android.view.ViewGroup
import app.motion.PathMotion
import app.runtime.TransitionValuesMaps
import app.ui2.TransitionPropagation

/**
 * A transition made of child transitions, which are played either all at the same time
 * or one after another in the order they were added. It starts out sequential with
 * two fades around a bounds change.
 *
 * The bits of [flags] record what has been passed down to the children, so that children
 * added later get it as well: 1 interpolator, 2 pause, 4 path motion, 8 propagation.
 */
class TransitionSet  : app.transition2.Transition() {
    /**
     * Children run in the order they sit in this list whenever the set is sequential.
     */
    var transitions = ArrayList<app.transition2.Transition>();
    var childCount = 0

    var playTogether = true

    var started = false
    /**
     * The bits are only ever set here, never cleared.
     */
    var flags: Int = 0

    init {
        // A sequential set plays the three children below in the order they are added.
        setOrdering(1)
        addTransition(Fade(2))
        addTransition(ChangeBounds())
        addTransition(Fade(1))
    }

    override fun setDuration(duration: Long) {
        applyDuration(duration)
    }

    override fun setPropagation(propagation: TransitionPropagation?) {
        // The set keeps the propagation, so children added later get it from addTransition.
        super.setPropagation(propagation)
        flags = flags or 8
        for (i in transitions!!.indices) {
            transitions!![i].setPropagation(propagation)
        }
    }

    override fun setInterpolator(interpolator: TimeInterpolator?) {
        applyInterpolator(interpolator)
    }

    override fun setPathMotion(pathMotion: PathMotion?) {
        super.setPathMotion(pathMotion)
        flags = flags or 4
        if (transitions != null) {
            for (i in transitions!!.indices) {
                transitions!![i].setPathMotion(pathMotion)
            }
        }
    }

    override fun pause() {
        // Children added after a pause start out paused as well.
        flags = flags or 2
        for (i in transitions!!.indices) {
            transitions!![i].pause()
        }
    }

    override fun setStartTime(startTime: Long) {
        // Children are not changed here; createAnimators adds this value to their start times.
        this.startTime = startTime
    }

    override fun toStringIndented(indent: String): String {
        var result: String = super.toStringIndented(indent)
        for (i in transitions!!.indices) {
            result += "\n" + transitions!![i].toStringIndented("$indent  ")
        }
        return result
    }

    /**
     * Adds child to this transition set. The order in which this child transition
     * is considered for special transition-playing behavior is the order in which the
     * child transitions were added. That is, a child added first will be started before a
     * child added second if they are both set to not run together.
     * @param transition A non-null child transition to be added.
     */
    fun addTransition(transition: app.transition2.Transition) {
        transitions!!.add(transition)
        transition.parent = this
        // A negative duration is never pushed down, so the child keeps its own.
        if (duration >= 0) {
            transition.setDuration(duration!!)
        }
        if (flags and 1 != 0) {
            transition.setInterpolator(interpolator)
        }
        if (flags and 2 != 0) {
            transition.pause()
        }
        if (flags and 4 != 0) {
            transition.setPathMotion(pathMotion)
        }
        if (flags and 8 != 0) {
            transition.setPropagation(propagation)
        }
    }

    fun applyDuration(duration: Long) {
        // A negative value is still stored on the set, but children keep their own durations.
        this.duration = duration
        if (this.duration >= 0) {
            transitions?.let {
                for (i in transitions!!.indices) {
                    transitions!![i].setDuration(duration)
                }
            }
        }
    }

    fun applyInterpolator(interpolator: TimeInterpolator?) {
        // The flag is set before the loop so that later children inherit the interpolator too.
        flags = flags or 1
        transitions?.let {
            for (i in transitions!!.indices) {
                transitions!![i].setInterpolator(interpolator)
            }
        }
        this.interpolator = interpolator
    }

    // 0 plays the children together, 1 plays them one after another
    fun setOrdering(ordering: Int) {
        // Any value other than 0 or 1 throws, and the ordering is left unchanged.
        when (ordering) {
            1 -> playTogether = false
            0 -> playTogether = true
            else -> throw AndroidRuntimeException(
                "Invalid parameter for TransitionSet " +
                        "ordering: " + ordering
            )
        }
    }

    override fun start() {
        super.start()
        for (i in transitions!!.indices) {
            transitions!![i].start()
        }
    }

    override fun captureStartValues(transitionValues: app.transition2.TransitionValues) {
        val view = transitionValues.view
        // A view the set itself does not target is skipped, even if a child would accept it.
        if (isValidTarget(view)) {
            for (child in transitions!!) {
                if (child.isValidTarget(view)) {
                    child.captureStartValues(transitionValues)
                    // Each child that captured values is recorded on them, so the same values can
                    // be traced to every child that took them.
                    transitionValues.targetedTransitions.add(child)
                }
            }
        }
    }

    override fun clearValues(view: app.transition2.TransitionValues) {
        for (i in transitions!!.indices) {
            transitions!![i].clearValues(view)
        }
    }

    override fun captureEndValues(transitionValues: app.transition2.TransitionValues) {
        val view = transitionValues.view
        if (isValidTarget(view)) {
            for (transition in transitions!!) {
                if (transition.isValidTarget(view)) {
                    transition.captureEndValues(transitionValues)
                    transitionValues.targetedTransitions.add(transition)
                }
            }
        }
    }

    override fun clone(): app.transition2.Transition {
        val clone: TransitionSet = super.clone() as TransitionSet
        // The clone gets a new list so that adding to it leaves the original set unchanged.
        clone!!.transitions = ArrayList<app.transition2.Transition>()
        val numTransitions = transitions!!.size
        for (i in 0 until numTransitions) {
            val childClone: app.transition2.Transition = transitions!![i].clone()
            clone!!.transitions.add(childClone)
            // Each child clone belongs to the new set, not to the original.
            childClone.parent = clone
        }
        return clone
    }

    override fun createAnimators(
        sceneRoot: ViewGroup,
        startValuesMap: TransitionValuesMaps,
        endValuesMap: TransitionValuesMaps,
        startValuesList: ArrayList<app.transition2.TransitionValues>,
        endValuesList: ArrayList<app.transition2.TransitionValues>
    ) {
        val startTime = startTime
        for (i in transitions!!.indices) {
            val transition = transitions!![i]
            // With the set at 100 and a child at 50, the child starts at 150. A child with no
            // start time of its own starts at 100. In a sequential set only the first child is
            // shifted, because the others wait for the one before them.
            if (startTime > 0 && (playTogether || i == 0)) {
                val childStartTime = transition.startTime
                if (childStartTime > 0) {
                    transition.setStartTime(childStartTime + startTime)
                } else {
                    transition.setStartTime(startTime)
                }
            }
            transition.createAnimators(
                sceneRoot,
                startValuesMap,
                endValuesMap,
                startValuesList,
                endValuesList
            )
        }
    }

    /**
     * Sets the target view to animate in this transitionSet. The list of children
     * transitions will also be targeted at this view.
     * @param targetView A View to target.
     */
    public override fun addTarget(targetView: View?) {
        super.addTarget(targetView)
        for (i in transitions!!.indices) {
            transitions!![i].addTarget(targetView)
        }
    }

    public override fun addListener(listener: app.transition2.TransitionListener): app.transition2.Transition {
        super.addListener(listener)
        return this
    }


    /**
     * Removes the given targetView from this transitionSet and from all of its children.
     * @param targetView The target view, must be non-null.
     */
    public override fun removeTarget(targetView: View) {
        super.removeTarget(targetView)
        for (i in transitions!!.indices) {
            transitions!![i].removeTarget(targetView)
        }
    }

    override fun runAnimators() {
        // An empty set still reports a start and an end, so listeners never wait forever.
        if (transitions!!.isEmpty()) {
            notifyStart()
            notifyEnd()
            return
        }
        // One shared listener is added to every child, and childCount is set to the number of
        // children it watches.
        var listener = TransitionSetListener()
        listener.viewModel = this
        for (childTransition in transitions!!) {
            childTransition.addListener(listener)
        }
        childCount = transitions!!.size
        if (!playTogether) {
            // Each child gets a listener that holds the next child, so only the first child is run
            // directly here.
            for (i in 1 until transitions.size) {
                transitions!![i - 1].addListener(TransitionSetListener(transitions!![i]))
            }
            transitions?.get(0)?.runAnimators()
        } else {
            for (childTransition in transitions!!) {
                childTransition.runAnimators()
            }
        }
    }
}
