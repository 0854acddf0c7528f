/*
 * Supplies ViewPager2 with one OnboardingStepFragment per OnboardingStep, passing the page
 * position; the page count follows the enum, so a new step means a new page.
 */
package onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tellaria.android.application.onboarding.OnboardingStepFragment;

/** One page per onboarding step. */
public class OnboardingPagerAdapter extends FragmentStateAdapter {

    public OnboardingPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return OnboardingStepFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // With the three steps declared, the pager shows three pages.
        return OnboardingStep.values().length;
    }
}
