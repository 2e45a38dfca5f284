/*
 * Moves a pet sprite around a bordered area as a chain of ValueAnimator moves. Each move
 * repositions the pet through petView.moveTo on every frame, and when its value reaches the target
 * it starts the next move. startWalking is the entry point: a pet near a side wall snaps to that
 * wall, and otherwise it drops to the floor, walks to the farther side, then randomly climbs or
 * turns back until a random stop. Every move cancels the animator held in animator before storing
 * its own. playAnim swaps the Lottie clip, and rotationY 180 mirrors it.
 */
package unnamed

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import java.io.File
import java.io.FileInputStream
import kotlin.random.Random

class PetWalker(var petView: PetDisplay) {
    /**
     * The most recently started move; each walk cancels it and then replaces it.
     */
    var animator: ValueAnimator? = null
    /**
     * Cached by getLottieView the first time the lookup returns a view.
     */
    private var lottieView: LottieAnimationView? = null
    var point: PetPoint = PetPoint(0, 0)

    fun startWalking() {
        val dimensions: PetHomeMargin = PetManager.getDimens()
        // leftMargin is used for both side gaps. Example: leftMargin 40, border 1080, pet 200,
        // curX 860 gives a right gap of 20, which is below 40, so the pet snaps to the wall.
        if (petView.getCurX() < dimensions.leftMargin || petView.getBorderWidth() - petView.getCurX() - petView.getPetWidth() < dimensions.leftMargin) {
            walkToWall()
        } else {
            walkDown()
        }
    }

    private fun randomWalkUpOrLeft() {
        // Called with x already at the right edge. A 1 leads to walkUpRight, which then climbs
        // straight up, and a 2 leads to walkLeft; any other value leaves the pet stopped.
        when (RandomUtils.nextInt(IntSpan(1, 2), Random.Default)) {
            1 -> walkUpRight()
            2 -> walkLeft()
        }
    }

    /**
     * Called with x at 0. A 1 leads to walkUpLeft, which keeps x at 0 and climbs straight up, and
     * a 2 leads to walkRight.
     */
    private fun randomWalkUpOrRight() {
        when (RandomUtils.nextInt(IntSpan(1, 2), Random.Default)) {
            1 -> walkUpLeft()
            2 -> walkRight()
        }
    }

    private fun walkLeft() {
        cancelAnimator()
        playAnim(PetAnimLottie.LEFT_ANIM)
        // Rotation 0 shows the clip unmirrored; rightward and up-right moves set 180 to flip it.
        getLottieView()?.setRotationY(0.0f)
        val curX: Int = petView.getCurX()
        val ceiling = 0
        ValueAnimator.ofInt(curX, ceiling).apply {
            animator = this
            // 10 ms per pixel, so curX 500 gives a 5000 ms walk.
            this?.duration = Math.abs(ceiling - curX).toLong() * 10
            this?.addUpdateListener { animation ->
                onLeftWalkStep(this@PetWalker, ceiling, animation)

            }
            this?.start()
        }
    }

    private fun onLeftWalkStep(walker: PetWalker, end: Int, animation: ValueAnimator) {
        val intValue = animation?.getAnimatedValue() as Int
        walker.petView.moveTo(
            (intValue).toInt(), walker.petView.getCurY()
        )
        // The last frame of a run that is not cancelled yields exactly the end value, and only
        // that frame starts the next move, so cancelling ends the chain.
        if (intValue == end) {
            walker.randomWalkUpOrRight()
        }
    }

    private fun onWallWalkStep(walker: PetWalker, end: Int, animation: ValueAnimator) {
        val intValue = animation.animatedValue as Int
        walker.petView.moveTo(
            (intValue).toInt(), walker.petView.getCurY()
        )
        // Once snapped to a wall the chain ends here.
        if (intValue == end) {
            walker.stopFacingLeft()
        }
    }

    private fun walkUpRight() {
        cancelAnimator()
        playAnim(PetAnimLottie.UP_ANIM)
        getLottieView()?.setRotationY(180.0f)
        // Start and target are captured once. The evaluator reads point2 for x and y, and uses
        // startValue and endValue only for the height difference.
        val point2 = PetPoint(petView.getCurX(), petView.getCurY())
        val point4 = PetPoint(
            petView.getBorderWidth() - petView.getPetWidth(), randomTargetY()
        )
        // x reaches the target within the first 20% of progress, y rises with progress
        ValueAnimator.ofObject(object : TypeEvaluator<PetPoint> {
            override fun evaluate(
                percent: Float, startValue: PetPoint, endValue: PetPoint
            ): PetPoint {
                val xPoint =
                    if (percent >= 0.toFloat() && percent < 0.2.toFloat()) (point2.x + (point4.x - point2.x) * percent * 5.0f) else point4.x.toFloat()
                // y rises by percent of the absolute height difference. Example: start 1000,
                // target 400, percent 0.5 gives 1000 - 300 = 700. y reaches end.y at percent 1
                // when the target is at or above the start.
                return PetPoint(
                    xPoint.toInt(),
                    (point2.y - Math.abs((endValue.y - startValue.y) * percent)).toInt()
                )
            }
        }, point2, point4).apply {
            animator = this
            // A random duration between 4000 and 6000 ms, independent of the distance travelled.
            this?.setDuration(
                RandomUtils.nextInt(IntSpan(4000, 6000), Random.Default)
                    .toLong()
            )
            this?.addUpdateListener { animation ->
                onUpRightStep(this@PetWalker, point4, animation)

            }
            this?.start()
        }
    }

    private fun onUpRightStep(walker: PetWalker, end: PetPoint, animation: ValueAnimator) {
        val pt = animation.animatedValue as PetPoint
        walker.petView.moveTo(pt.x, pt.y)
        // Arrival is judged by y alone, because x settles after the first 20% of progress.
        if (pt.y == end.y) {
            walker.chooseNextAfterDiagonal()
        }
    }

    private fun walkUpLeft() {
        cancelAnimator()
        playAnim(PetAnimLottie.UP_ANIM)
        getLottieView()?.setRotationY(0.0f)
        val point2 = PetPoint(petView.getCurX(), petView.getCurY())
        // The target x is the left edge, where walkLeft has already put the pet.
        val point4 = PetPoint(0, randomTargetY())
        // x reaches the left edge within the first 20% of progress, y rises with progress
        ValueAnimator.ofObject(object : TypeEvaluator<PetPoint> {
            override fun evaluate(
                percent: Float, startValue: PetPoint, endValue: PetPoint
            ): PetPoint {
                val xPoint = if (percent >= 0.toFloat() && percent < 0.2.toFloat()) {
                    (point2.x - point2.x * percent * 5.toFloat())
                } else {
                    val leftMargin = 0.0f
                    leftMargin
                }
                return PetPoint(
                    xPoint.toInt(),
                    (point2.y - Math.abs((endValue.y - startValue.y) * percent)).toInt()
                )
            }
        }, point2, point4).apply {
            animator = this
            this?.duration = RandomUtils.nextInt(IntSpan(4000, 6000), Random.Default)
                .toLong()
            this?.addUpdateListener { animation -> onUpLeftStep(this@PetWalker, point4, animation) }
            this?.start()
        }
    }

    private fun onUpLeftStep(walker: PetWalker, end: PetPoint, animation: ValueAnimator) {
        val pt = animation.animatedValue as PetPoint
        walker.petView.moveTo(pt.x, pt.y)
        if (pt.y == end.y) {
            walker.chooseNextAfterDiagonal()
        }
    }

    private fun walkToWall() {
        cancelAnimator()
        val start = petView.getCurX()
        val curX = petView.getCurX()
        val dimensions: PetHomeMargin = PetManager.getDimens()
        // end is 0 whenever the pet is within leftMargin of the left wall or is not near the right
        // wall. Only a pet near the right wall alone goes to borderWidth - petWidth. Example: curX
        // 10 with leftMargin 40 gives 0.
        val end =
            if (curX < dimensions.leftMargin || petView.getBorderWidth() - petView.getCurX() - petView.getPetWidth() >= dimensions.leftMargin) 0 else petView.borderWidth - petView.petWidth
        ValueAnimator.ofInt(start, end).apply {
            animator = this
            // A fixed 300 ms snap, whatever the distance.
            this?.duration = 300
            this?.addUpdateListener { animation -> onWallWalkStep(this@PetWalker, end, animation) }
            this?.start()
        }
    }

    private fun walkVertical() {
        cancelAnimator()
        playAnim(PetAnimLottie.UP_ANIM)
        getLottieView()?.setRotationY(180.0f)
        val curY = petView.getCurY()
        val topMargin = PetManager.getDimens().topMargin
        ValueAnimator.ofInt(curY, topMargin).apply {
            animator = this
            this?.duration = Math.abs(topMargin - curY).toLong() * 10
            this?.addUpdateListener { animation -> onVerticalWalkStep(this@PetWalker, topMargin, animation) }
            this?.start()
        }
    }

    private fun onVerticalWalkStep(walker: PetWalker, end: Int, animation: ValueAnimator) {
        val intValue = animation.animatedValue as Int
        walker.petView.moveTo(
            walker.petView.getCurX(), (intValue)
        )
        if (intValue == end) {
            walker.chooseNextAfterDiagonal()
        }
    }

    private fun walkToFarEdge() {
        // Compares the left gap with the right gap and heads for the larger one. Example: border
        // 1080, pet 200, curX 600 gives a right gap of 280, which is less than 600, so the pet
        // walks left.
        if (petView.getCurX() > petView.getBorderWidth() - petView.getCurX() - petView.getPetWidth()) {
            walkLeft()
        } else {
            walkRight()
        }
    }

    private fun chooseNextAfterDiagonal() {
        // A 1 or 2 drops the pet back to the floor and restarts the cycle; a 3 cancels and leaves
        // the pet at the height it climbed to.
        when (RandomUtils.nextInt(IntSpan(1, 3), Random.Default)) {
            1, 2 -> walkDown()
            3 -> cancelAnimator()
            else -> {}

        }
    }

    fun walkDown() {
        cancelAnimator()
        playAnim(PetAnimLottie.DOWN_ANIM)
        val curY: Int = petView.getCurY()
        // The floor: the lowest top coordinate that keeps the pet inside the border, raised by
        // bottomMargin.
        val y = (petView.getBorderHeight() - petView.getPetHeight()) -
                PetManager.getDimens().bottomMargin
        ValueAnimator.ofInt(curY, y).apply {
            animator = this
            // 1 ms per pixel, so falling takes a tenth of the time per pixel of a sideways walk.
            this?.setDuration(Math.abs(y - curY).toLong())
            this?.addUpdateListener { animation -> onVerticalAnimStep(this@PetWalker, y, animation) }
            this?.start()
        }
    }

    private fun onVerticalAnimStep(walker: PetWalker, end: Int, animation: ValueAnimator) {
        val intValue = animation.animatedValue as Int
        walker.petView.moveTo(
            walker.petView.getCurX(), (intValue)
        )
        if (intValue == end) {
            // Landing on the floor leads into a sideways walk.
            walker.walkToFarEdge()
        }
    }

    private fun walkRight() {
        cancelAnimator()
        playAnim(PetAnimLottie.RIGHT_ANIM)
        getLottieView()?.setRotationY(180.0f)
        val curX: Int = petView.getCurX()
        // Despite its name, this is the right-edge x: the pet's left coordinate when its right
        // side touches the border.
        val petWidth: Int = petView.getBorderWidth() - petView.getPetWidth()
        ValueAnimator.ofInt(curX, petWidth).apply {
            animator = this
            this?.setDuration(Math.abs(petWidth - curX).toLong() * 10)
            this?.addUpdateListener { animation -> onRightWalkStep(this@PetWalker, petWidth, animation) }
            this?.start()
        }
    }

    private fun onRightWalkStep(walker: PetWalker, end: Int, animation: ValueAnimator) {
        val intValue = animation.animatedValue as Int
        walker.petView.moveTo(
            (intValue).toInt(), walker.petView.getCurY()
        )
        if (intValue == end) {
            walker.randomWalkUpOrLeft()
        }
    }

    private fun cancelAnimator() {
        // Stops only the position animator; the Lottie clip keeps playing.
        animator?.cancel()
    }

    private fun stopFacingLeft() {
        // Shows the left-facing clip whichever wall was reached, then cancels the animator that
        // has already finished.
        playAnim(PetAnimLottie.LEFT_ANIM)
        animator?.cancel()
    }

    private fun getLottieView(): LottieAnimationView? {
        // A null result is not cached, so the lookup is retried on the next call.
        if (lottieView == null) {
            lottieView = petView.getLottieView()
        }
        return lottieView
    }

    private fun randomTargetY(): Int {
        val topMargin: Int = PetManager.getDimens().topMargin
        val i: Int = (petView.borderHeight - petView.petHeight) // 边界高度减去宠物高度
        // Two thirds of the way from topMargin down to the lowest y, using integer division.
        // Example: i 1500 and topMargin 300 give 1500 - 400 = 1100.
        val partHeight = i - (i - topMargin) / 3
        // When i is not above topMargin, partHeight is not above topMargin either, so topMargin
        // itself is returned.
        return if (topMargin < partHeight) RandomUtils.nextInt(
            IntSpan(topMargin, partHeight), Random.Default
        ) else topMargin
    }

    private fun playAnim(type: PetAnimLottie) {
        val anim = petView.getAnimPath(type)
        // With no path for this type, the current clip keeps playing.
        if (anim.isNullOrEmpty()) {
            return
        }

        val file = File(anim)
        if (!file.exists()) {
            // A missing file is logged with its path and the current clip is kept.
            Tag.log(StringDecoder.decode("") + anim)
            return
        }
        // The previous clip is stopped before the new one loads; the absolute path serves as
        // Lottie's cache key for the stream.
        getLottieView()?.cancelAnimation()
        getLottieView()?.setAnimation(
            FileInputStream(file), file.absolutePath
        )
        getLottieView()?.playAnimation()
    }
}
