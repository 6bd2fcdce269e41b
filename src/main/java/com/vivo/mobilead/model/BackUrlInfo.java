package com.vivo.mobilead.model;

// Where a landing page leads back to, in the app that showed the ad
public class BackUrlInfo {
}
