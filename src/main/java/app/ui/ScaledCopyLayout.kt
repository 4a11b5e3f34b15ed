package app.ui

import android.view.View
import android.widget.FrameLayout
import kotlin.math.max
import se.sytania.dcostream.MainActivity

class ScaledCopyLayout(ctx: MainActivity, private val isCloned: Boolean) : FrameLayout(ctx) {
	 /**
	  * Layout is requested only when the value changes, so repeated equal assignments cost
	  * nothing.
	  */
	 var availableHeight = 0; set(it) {
		 if (field != it) {
			 field = it
			 requestLayout()
		 }
	 }
	 var copy: View? = null
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val copyView = copy
		if (copyView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec)
			return
		}

		val widthSize = MeasureSpec.getSize(widthMeasureSpec)
		val copyParams = copyView.layoutParams as LayoutParams
		if (isCloned) {
			// A cloned copy takes 62% of the width, e.g. 1000 px gives 620.
			copyParams.width = (widthSize * 0.62f).toInt()
		} else {
			copyParams.width = widthSize
		}

		// Let the default FrameLayout layout process margins.
		measureChildWithMargins(
			copyView,
			widthMeasureSpec, 0,
			MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0
		)


		var extraHeight = 0
		if (!isCloned) {
			// 140 dp of extra space below the copy, only when not cloned
			val floatingStartHeightDp = 140
			val metrics = resources.displayMetrics
			// At density 2.5 this is 350 px.
			extraHeight = (floatingStartHeightDp * metrics.density).toInt()
		}

		// Force FrameLayout to be *exactly* tall enough.
		val finalHeight = max(availableHeight, copyView.measuredHeight + extraHeight)  // fit inside available

		super.onMeasure(
			widthMeasureSpec,
			MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
		)
	}
}
