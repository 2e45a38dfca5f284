package unnamed

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory

/** Lottie (served) under the names the AirPods pop-up uses. */
typealias AnimationComposition = LottieComposition
typealias CompositionLoader = LottieCompositionFactory
