package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.reward.RewardVideoActivity;

// The screen of an interstitial video ad
public class InterstitialVideoActivity extends RewardVideoActivity {
}
