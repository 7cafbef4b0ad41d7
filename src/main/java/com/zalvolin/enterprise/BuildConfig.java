package com.zalvolin.enterprise;

public final class BuildConfig {
}
