package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie;

/**
 * A pet on screen that {@link PetWalker} walks about: its Lottie view, the area it walks in, its size and place, and
 * the path of each walking animation's file. (Java, so that Kotlin callers may read getBorderWidth() as borderWidth.)
 */
public interface PetDisplay {
    LottieAnimationView getLottieView();

    int getBorderWidth();

    int getBorderHeight();

    int getPetWidth();

    int getPetHeight();

    int getCurX();

    int getCurY();

    void moveTo(int newX, int newY);

    String buildAnimationKey(PetAnimLottie lottie);

    default String getAnimPath(PetAnimLottie lottie) {
        return buildAnimationKey(lottie);
    }
}
