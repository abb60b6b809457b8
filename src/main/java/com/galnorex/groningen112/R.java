package com.galnorex.groningen112;

public final class R {
    private R() {}

    public static final class attr {
        public static int dateOrTime = 0x7f030177;
        public static int headerColor = 0x7f030224;
        public static int stringFormat = 0x7f030419;
        public static int zoom_enabled = 0x7f030507;

        private attr() {}
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f05006e;
        public static int md_theme_dark_background = 0x7f0502c6;
        public static int md_theme_dark_background_highContrast = 0x7f0502c7;
        public static int md_theme_dark_background_mediumContrast = 0x7f0502c8;
        public static int md_theme_dark_error = 0x7f0502c9;
        public static int md_theme_dark_errorContainer = 0x7f0502ca;
        public static int md_theme_dark_errorContainer_highContrast = 0x7f0502cb;
        public static int md_theme_dark_errorContainer_mediumContrast = 0x7f0502cc;
        public static int md_theme_dark_error_highContrast = 0x7f0502cd;
        public static int md_theme_dark_error_mediumContrast = 0x7f0502ce;
        public static int md_theme_dark_inverseOnSurface = 0x7f0502cf;
        public static int md_theme_dark_inverseOnSurface_highContrast = 0x7f0502d0;
        public static int md_theme_dark_inverseOnSurface_mediumContrast = 0x7f0502d1;
        public static int md_theme_dark_inversePrimary = 0x7f0502d2;
        public static int md_theme_dark_inversePrimary_highContrast = 0x7f0502d3;
        public static int md_theme_dark_inversePrimary_mediumContrast = 0x7f0502d4;
        public static int md_theme_dark_inverseSurface = 0x7f0502d5;
        public static int md_theme_dark_inverseSurface_highContrast = 0x7f0502d6;
        public static int md_theme_dark_inverseSurface_mediumContrast = 0x7f0502d7;
        public static int md_theme_dark_onBackground = 0x7f0502d8;
        public static int md_theme_dark_onBackground_highContrast = 0x7f0502d9;
        public static int md_theme_dark_onBackground_mediumContrast = 0x7f0502da;
        public static int md_theme_dark_onError = 0x7f0502db;
        public static int md_theme_dark_onErrorContainer = 0x7f0502dc;
        public static int md_theme_dark_onErrorContainer_highContrast = 0x7f0502dd;
        public static int md_theme_dark_onErrorContainer_mediumContrast = 0x7f0502de;
        public static int md_theme_dark_onError_highContrast = 0x7f0502df;
        public static int md_theme_dark_onError_mediumContrast = 0x7f0502e0;
        public static int md_theme_dark_onPrimary = 0x7f0502e1;
        public static int md_theme_dark_onPrimaryContainer = 0x7f0502e2;
        public static int md_theme_dark_onPrimaryContainer_highContrast = 0x7f0502e3;
        public static int md_theme_dark_onPrimaryContainer_mediumContrast = 0x7f0502e4;
        public static int md_theme_dark_onPrimaryFixed = 0x7f0502e5;
        public static int md_theme_dark_onPrimaryFixedVariant = 0x7f0502e6;
        public static int md_theme_dark_onPrimaryFixedVariant_highContrast = 0x7f0502e7;
        public static int md_theme_dark_onPrimaryFixedVariant_mediumContrast = 0x7f0502e8;
        public static int md_theme_dark_onPrimaryFixed_highContrast = 0x7f0502e9;
        public static int md_theme_dark_onPrimaryFixed_mediumContrast = 0x7f0502ea;
        public static int md_theme_dark_onPrimary_highContrast = 0x7f0502eb;
        public static int md_theme_dark_onPrimary_mediumContrast = 0x7f0502ec;
        public static int md_theme_dark_onSecondary = 0x7f0502ed;
        public static int md_theme_dark_onSecondaryContainer = 0x7f0502ee;
        public static int md_theme_dark_onSecondaryContainer_highContrast = 0x7f0502ef;
        public static int md_theme_dark_onSecondaryContainer_mediumContrast = 0x7f0502f0;
        public static int md_theme_dark_onSecondaryFixed = 0x7f0502f1;
        public static int md_theme_dark_onSecondaryFixedVariant = 0x7f0502f2;
        public static int md_theme_dark_onSecondaryFixedVariant_highContrast = 0x7f0502f3;
        public static int md_theme_dark_onSecondaryFixedVariant_mediumContrast = 0x7f0502f4;
        public static int md_theme_dark_onSecondaryFixed_highContrast = 0x7f0502f5;
        public static int md_theme_dark_onSecondaryFixed_mediumContrast = 0x7f0502f6;
        public static int md_theme_dark_onSecondary_highContrast = 0x7f0502f7;
        public static int md_theme_dark_onSecondary_mediumContrast = 0x7f0502f8;
        public static int md_theme_dark_onSurface = 0x7f0502f9;
        public static int md_theme_dark_onSurfaceVariant = 0x7f0502fa;
        public static int md_theme_dark_onSurfaceVariant_highContrast = 0x7f0502fb;
        public static int md_theme_dark_onSurfaceVariant_mediumContrast = 0x7f0502fc;
        public static int md_theme_dark_onSurface_highContrast = 0x7f0502fd;
        public static int md_theme_dark_onSurface_mediumContrast = 0x7f0502fe;
        public static int md_theme_dark_onTertiary = 0x7f0502ff;
        public static int md_theme_dark_onTertiaryContainer = 0x7f050300;
        public static int md_theme_dark_onTertiaryContainer_highContrast = 0x7f050301;
        public static int md_theme_dark_onTertiaryContainer_mediumContrast = 0x7f050302;
        public static int md_theme_dark_onTertiaryFixed = 0x7f050303;
        public static int md_theme_dark_onTertiaryFixedVariant = 0x7f050304;
        public static int md_theme_dark_onTertiaryFixedVariant_highContrast = 0x7f050305;
        public static int md_theme_dark_onTertiaryFixedVariant_mediumContrast = 0x7f050306;
        public static int md_theme_dark_onTertiaryFixed_highContrast = 0x7f050307;
        public static int md_theme_dark_onTertiaryFixed_mediumContrast = 0x7f050308;
        public static int md_theme_dark_onTertiary_highContrast = 0x7f050309;
        public static int md_theme_dark_onTertiary_mediumContrast = 0x7f05030a;
        public static int md_theme_dark_outline = 0x7f05030b;
        public static int md_theme_dark_outlineVariant = 0x7f05030c;
        public static int md_theme_dark_outlineVariant_highContrast = 0x7f05030d;
        public static int md_theme_dark_outlineVariant_mediumContrast = 0x7f05030e;
        public static int md_theme_dark_outline_highContrast = 0x7f05030f;
        public static int md_theme_dark_outline_mediumContrast = 0x7f050310;
        public static int md_theme_dark_primary = 0x7f050311;
        public static int md_theme_dark_primaryContainer = 0x7f050312;
        public static int md_theme_dark_primaryContainer_highContrast = 0x7f050313;
        public static int md_theme_dark_primaryContainer_mediumContrast = 0x7f050314;
        public static int md_theme_dark_primaryFixed = 0x7f050315;
        public static int md_theme_dark_primaryFixedDim = 0x7f050316;
        public static int md_theme_dark_primaryFixedDim_highContrast = 0x7f050317;
        public static int md_theme_dark_primaryFixedDim_mediumContrast = 0x7f050318;
        public static int md_theme_dark_primaryFixed_highContrast = 0x7f050319;
        public static int md_theme_dark_primaryFixed_mediumContrast = 0x7f05031a;
        public static int md_theme_dark_primary_highContrast = 0x7f05031b;
        public static int md_theme_dark_primary_mediumContrast = 0x7f05031c;
        public static int md_theme_dark_scrim = 0x7f05031d;
        public static int md_theme_dark_scrim_highContrast = 0x7f05031e;
        public static int md_theme_dark_scrim_mediumContrast = 0x7f05031f;
        public static int md_theme_dark_secondary = 0x7f050320;
        public static int md_theme_dark_secondaryContainer = 0x7f050321;
        public static int md_theme_dark_secondaryContainer_highContrast = 0x7f050322;
        public static int md_theme_dark_secondaryContainer_mediumContrast = 0x7f050323;
        public static int md_theme_dark_secondaryFixed = 0x7f050324;
        public static int md_theme_dark_secondaryFixedDim = 0x7f050325;
        public static int md_theme_dark_secondaryFixedDim_highContrast = 0x7f050326;
        public static int md_theme_dark_secondaryFixedDim_mediumContrast = 0x7f050327;
        public static int md_theme_dark_secondaryFixed_highContrast = 0x7f050328;
        public static int md_theme_dark_secondaryFixed_mediumContrast = 0x7f050329;
        public static int md_theme_dark_secondary_highContrast = 0x7f05032a;
        public static int md_theme_dark_secondary_mediumContrast = 0x7f05032b;
        public static int md_theme_dark_surface = 0x7f05032c;
        public static int md_theme_dark_surfaceBright = 0x7f05032d;
        public static int md_theme_dark_surfaceBright_highContrast = 0x7f05032e;
        public static int md_theme_dark_surfaceBright_mediumContrast = 0x7f05032f;
        public static int md_theme_dark_surfaceContainer = 0x7f050330;
        public static int md_theme_dark_surfaceContainerHigh = 0x7f050331;
        public static int md_theme_dark_surfaceContainerHigh_highContrast = 0x7f050332;
        public static int md_theme_dark_surfaceContainerHigh_mediumContrast = 0x7f050333;
        public static int md_theme_dark_surfaceContainerHighest = 0x7f050334;
        public static int md_theme_dark_surfaceContainerHighest_highContrast = 0x7f050335;
        public static int md_theme_dark_surfaceContainerHighest_mediumContrast = 0x7f050336;
        public static int md_theme_dark_surfaceContainerLow = 0x7f050337;
        public static int md_theme_dark_surfaceContainerLow_highContrast = 0x7f050338;
        public static int md_theme_dark_surfaceContainerLow_mediumContrast = 0x7f050339;
        public static int md_theme_dark_surfaceContainerLowest = 0x7f05033a;
        public static int md_theme_dark_surfaceContainerLowest_highContrast = 0x7f05033b;
        public static int md_theme_dark_surfaceContainerLowest_mediumContrast = 0x7f05033c;
        public static int md_theme_dark_surfaceContainer_highContrast = 0x7f05033d;
        public static int md_theme_dark_surfaceContainer_mediumContrast = 0x7f05033e;
        public static int md_theme_dark_surfaceDim = 0x7f05033f;
        public static int md_theme_dark_surfaceDim_highContrast = 0x7f050340;
        public static int md_theme_dark_surfaceDim_mediumContrast = 0x7f050341;
        public static int md_theme_dark_surfaceVariant = 0x7f050342;
        public static int md_theme_dark_surfaceVariant_highContrast = 0x7f050343;
        public static int md_theme_dark_surfaceVariant_mediumContrast = 0x7f050344;
        public static int md_theme_dark_surface_highContrast = 0x7f050345;
        public static int md_theme_dark_surface_mediumContrast = 0x7f050346;
        public static int md_theme_dark_tertiary = 0x7f050347;
        public static int md_theme_dark_tertiaryContainer = 0x7f050348;
        public static int md_theme_dark_tertiaryContainer_highContrast = 0x7f050349;
        public static int md_theme_dark_tertiaryContainer_mediumContrast = 0x7f05034a;
        public static int md_theme_dark_tertiaryFixed = 0x7f05034b;
        public static int md_theme_dark_tertiaryFixedDim = 0x7f05034c;
        public static int md_theme_dark_tertiaryFixedDim_highContrast = 0x7f05034d;
        public static int md_theme_dark_tertiaryFixedDim_mediumContrast = 0x7f05034e;
        public static int md_theme_dark_tertiaryFixed_highContrast = 0x7f05034f;
        public static int md_theme_dark_tertiaryFixed_mediumContrast = 0x7f050350;
        public static int md_theme_dark_tertiary_highContrast = 0x7f050351;
        public static int md_theme_dark_tertiary_mediumContrast = 0x7f050352;
        public static int md_theme_light_background = 0x7f050353;
        public static int md_theme_light_background_highContrast = 0x7f050354;
        public static int md_theme_light_background_mediumContrast = 0x7f050355;
        public static int md_theme_light_error = 0x7f050356;
        public static int md_theme_light_errorContainer = 0x7f050357;
        public static int md_theme_light_errorContainer_highContrast = 0x7f050358;
        public static int md_theme_light_errorContainer_mediumContrast = 0x7f050359;
        public static int md_theme_light_error_highContrast = 0x7f05035a;
        public static int md_theme_light_error_mediumContrast = 0x7f05035b;
        public static int md_theme_light_inverseOnSurface = 0x7f05035c;
        public static int md_theme_light_inverseOnSurface_highContrast = 0x7f05035d;
        public static int md_theme_light_inverseOnSurface_mediumContrast = 0x7f05035e;
        public static int md_theme_light_inversePrimary = 0x7f05035f;
        public static int md_theme_light_inversePrimary_highContrast = 0x7f050360;
        public static int md_theme_light_inversePrimary_mediumContrast = 0x7f050361;
        public static int md_theme_light_inverseSurface = 0x7f050362;
        public static int md_theme_light_inverseSurface_highContrast = 0x7f050363;
        public static int md_theme_light_inverseSurface_mediumContrast = 0x7f050364;
        public static int md_theme_light_onBackground = 0x7f050365;
        public static int md_theme_light_onBackground_highContrast = 0x7f050366;
        public static int md_theme_light_onBackground_mediumContrast = 0x7f050367;
        public static int md_theme_light_onError = 0x7f050368;
        public static int md_theme_light_onErrorContainer = 0x7f050369;
        public static int md_theme_light_onErrorContainer_highContrast = 0x7f05036a;
        public static int md_theme_light_onErrorContainer_mediumContrast = 0x7f05036b;
        public static int md_theme_light_onError_highContrast = 0x7f05036c;
        public static int md_theme_light_onError_mediumContrast = 0x7f05036d;
        public static int md_theme_light_onPrimary = 0x7f05036e;
        public static int md_theme_light_onPrimaryContainer = 0x7f05036f;
        public static int md_theme_light_onPrimaryContainer_highContrast = 0x7f050370;
        public static int md_theme_light_onPrimaryContainer_mediumContrast = 0x7f050371;
        public static int md_theme_light_onPrimaryFixed = 0x7f050372;
        public static int md_theme_light_onPrimaryFixedVariant = 0x7f050373;
        public static int md_theme_light_onPrimaryFixedVariant_highContrast = 0x7f050374;
        public static int md_theme_light_onPrimaryFixedVariant_mediumContrast = 0x7f050375;
        public static int md_theme_light_onPrimaryFixed_highContrast = 0x7f050376;
        public static int md_theme_light_onPrimaryFixed_mediumContrast = 0x7f050377;
        public static int md_theme_light_onPrimary_highContrast = 0x7f050378;
        public static int md_theme_light_onPrimary_mediumContrast = 0x7f050379;
        public static int md_theme_light_onSecondary = 0x7f05037a;
        public static int md_theme_light_onSecondaryContainer = 0x7f05037b;
        public static int md_theme_light_onSecondaryContainer_highContrast = 0x7f05037c;
        public static int md_theme_light_onSecondaryContainer_mediumContrast = 0x7f05037d;
        public static int md_theme_light_onSecondaryFixed = 0x7f05037e;
        public static int md_theme_light_onSecondaryFixedVariant = 0x7f05037f;
        public static int md_theme_light_onSecondaryFixedVariant_highContrast = 0x7f050380;
        public static int md_theme_light_onSecondaryFixedVariant_mediumContrast = 0x7f050381;
        public static int md_theme_light_onSecondaryFixed_highContrast = 0x7f050382;
        public static int md_theme_light_onSecondaryFixed_mediumContrast = 0x7f050383;
        public static int md_theme_light_onSecondary_highContrast = 0x7f050384;
        public static int md_theme_light_onSecondary_mediumContrast = 0x7f050385;
        public static int md_theme_light_onSurface = 0x7f050386;
        public static int md_theme_light_onSurfaceVariant = 0x7f050387;
        public static int md_theme_light_onSurfaceVariant_highContrast = 0x7f050388;
        public static int md_theme_light_onSurfaceVariant_mediumContrast = 0x7f050389;
        public static int md_theme_light_onSurface_highContrast = 0x7f05038a;
        public static int md_theme_light_onSurface_mediumContrast = 0x7f05038b;
        public static int md_theme_light_onTertiary = 0x7f05038c;
        public static int md_theme_light_onTertiaryContainer = 0x7f05038d;
        public static int md_theme_light_onTertiaryContainer_highContrast = 0x7f05038e;
        public static int md_theme_light_onTertiaryContainer_mediumContrast = 0x7f05038f;
        public static int md_theme_light_onTertiaryFixed = 0x7f050390;
        public static int md_theme_light_onTertiaryFixedVariant = 0x7f050391;
        public static int md_theme_light_onTertiaryFixedVariant_highContrast = 0x7f050392;
        public static int md_theme_light_onTertiaryFixedVariant_mediumContrast = 0x7f050393;
        public static int md_theme_light_onTertiaryFixed_highContrast = 0x7f050394;
        public static int md_theme_light_onTertiaryFixed_mediumContrast = 0x7f050395;
        public static int md_theme_light_onTertiary_highContrast = 0x7f050396;
        public static int md_theme_light_onTertiary_mediumContrast = 0x7f050397;
        public static int md_theme_light_outline = 0x7f050398;
        public static int md_theme_light_outlineVariant = 0x7f050399;
        public static int md_theme_light_outlineVariant_highContrast = 0x7f05039a;
        public static int md_theme_light_outlineVariant_mediumContrast = 0x7f05039b;
        public static int md_theme_light_outline_highContrast = 0x7f05039c;
        public static int md_theme_light_outline_mediumContrast = 0x7f05039d;
        public static int md_theme_light_primary = 0x7f05039e;
        public static int md_theme_light_primaryContainer = 0x7f05039f;
        public static int md_theme_light_primaryContainer_highContrast = 0x7f0503a0;
        public static int md_theme_light_primaryContainer_mediumContrast = 0x7f0503a1;
        public static int md_theme_light_primaryFixed = 0x7f0503a2;
        public static int md_theme_light_primaryFixedDim = 0x7f0503a3;
        public static int md_theme_light_primaryFixedDim_highContrast = 0x7f0503a4;
        public static int md_theme_light_primaryFixedDim_mediumContrast = 0x7f0503a5;
        public static int md_theme_light_primaryFixed_highContrast = 0x7f0503a6;
        public static int md_theme_light_primaryFixed_mediumContrast = 0x7f0503a7;
        public static int md_theme_light_primary_highContrast = 0x7f0503a8;
        public static int md_theme_light_primary_mediumContrast = 0x7f0503a9;
        public static int md_theme_light_scrim = 0x7f0503aa;
        public static int md_theme_light_scrim_highContrast = 0x7f0503ab;
        public static int md_theme_light_scrim_mediumContrast = 0x7f0503ac;
        public static int md_theme_light_secondary = 0x7f0503ad;
        public static int md_theme_light_secondaryContainer = 0x7f0503ae;
        public static int md_theme_light_secondaryContainer_highContrast = 0x7f0503af;
        public static int md_theme_light_secondaryContainer_mediumContrast = 0x7f0503b0;
        public static int md_theme_light_secondaryFixed = 0x7f0503b1;
        public static int md_theme_light_secondaryFixedDim = 0x7f0503b2;
        public static int md_theme_light_secondaryFixedDim_highContrast = 0x7f0503b3;
        public static int md_theme_light_secondaryFixedDim_mediumContrast = 0x7f0503b4;
        public static int md_theme_light_secondaryFixed_highContrast = 0x7f0503b5;
        public static int md_theme_light_secondaryFixed_mediumContrast = 0x7f0503b6;
        public static int md_theme_light_secondary_highContrast = 0x7f0503b7;
        public static int md_theme_light_secondary_mediumContrast = 0x7f0503b8;
        public static int md_theme_light_surface = 0x7f0503b9;
        public static int md_theme_light_surfaceBright = 0x7f0503ba;
        public static int md_theme_light_surfaceBright_highContrast = 0x7f0503bb;
        public static int md_theme_light_surfaceBright_mediumContrast = 0x7f0503bc;
        public static int md_theme_light_surfaceContainer = 0x7f0503bd;
        public static int md_theme_light_surfaceContainerHigh = 0x7f0503be;
        public static int md_theme_light_surfaceContainerHigh_highContrast = 0x7f0503bf;
        public static int md_theme_light_surfaceContainerHigh_mediumContrast = 0x7f0503c0;
        public static int md_theme_light_surfaceContainerHighest = 0x7f0503c1;
        public static int md_theme_light_surfaceContainerHighest_highContrast = 0x7f0503c2;
        public static int md_theme_light_surfaceContainerHighest_mediumContrast = 0x7f0503c3;
        public static int md_theme_light_surfaceContainerLow = 0x7f0503c4;
        public static int md_theme_light_surfaceContainerLow_highContrast = 0x7f0503c5;
        public static int md_theme_light_surfaceContainerLow_mediumContrast = 0x7f0503c6;
        public static int md_theme_light_surfaceContainerLowest = 0x7f0503c7;
        public static int md_theme_light_surfaceContainerLowest_highContrast = 0x7f0503c8;
        public static int md_theme_light_surfaceContainerLowest_mediumContrast = 0x7f0503c9;
        public static int md_theme_light_surfaceContainer_highContrast = 0x7f0503ca;
        public static int md_theme_light_surfaceContainer_mediumContrast = 0x7f0503cb;
        public static int md_theme_light_surfaceDim = 0x7f0503cc;
        public static int md_theme_light_surfaceDim_highContrast = 0x7f0503cd;
        public static int md_theme_light_surfaceDim_mediumContrast = 0x7f0503ce;
        public static int md_theme_light_surfaceVariant = 0x7f0503cf;
        public static int md_theme_light_surfaceVariant_highContrast = 0x7f0503d0;
        public static int md_theme_light_surfaceVariant_mediumContrast = 0x7f0503d1;
        public static int md_theme_light_surface_highContrast = 0x7f0503d2;
        public static int md_theme_light_surface_mediumContrast = 0x7f0503d3;
        public static int md_theme_light_tertiary = 0x7f0503d4;
        public static int md_theme_light_tertiaryContainer = 0x7f0503d5;
        public static int md_theme_light_tertiaryContainer_highContrast = 0x7f0503d6;
        public static int md_theme_light_tertiaryContainer_mediumContrast = 0x7f0503d7;
        public static int md_theme_light_tertiaryFixed = 0x7f0503d8;
        public static int md_theme_light_tertiaryFixedDim = 0x7f0503d9;
        public static int md_theme_light_tertiaryFixedDim_highContrast = 0x7f0503da;
        public static int md_theme_light_tertiaryFixedDim_mediumContrast = 0x7f0503db;
        public static int md_theme_light_tertiaryFixed_highContrast = 0x7f0503dc;
        public static int md_theme_light_tertiaryFixed_mediumContrast = 0x7f0503dd;
        public static int md_theme_light_tertiary_highContrast = 0x7f0503de;
        public static int md_theme_light_tertiary_mediumContrast = 0x7f0503df;
        public static int seed = 0x7f050427;
        public static int transparent = 0x7f050430;

        private color() {}
    }

    public static final class drawable {
        public static int header_logo = 0x7f0700a1;
        public static int ic_back = 0x7f0700a3;
        public static int ic_chevron_left = 0x7f0700aa;
        public static int ic_chevron_right = 0x7f0700ab;
        public static int ic_no_connection = 0x7f0700b6;
        public static int ic_share = 0x7f0700b9;
        public static int ic_stat_onesignal_default = 0x7f0700ba;
        public static int ic_tab_news = 0x7f0700bb;
        public static int ic_tab_tips = 0x7f0700bc;

        private drawable() {}
    }

    public static final class id {
        public static int left_arrow = 0x7f0800f5;
        public static int mBigImage = 0x7f080106;
        public static int mProgressBar = 0x7f080107;
        public static int number = 0x7f08013a;
        public static int pager = 0x7f080144;
        public static int right_arrow = 0x7f080168;
        public static int status_holder = 0x7f0801a0;
        public static int title = 0x7f0801b8;
        public static int up = 0x7f0801c9;

        private id() {}
    }

    public static final class layout {
        public static int gallery_imageitem = 0x7f0b0030;
        public static int gallery_slider = 0x7f0b0031;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;

        private mipmap() {}
    }

    public static final class raw {
        public static int poppins_black = 0x7f0f0005;
        public static int poppins_blackitalic = 0x7f0f0006;
        public static int poppins_bold = 0x7f0f0007;
        public static int poppins_bolditalic = 0x7f0f0008;
        public static int poppins_extrabold = 0x7f0f0009;
        public static int poppins_extrabolditalic = 0x7f0f000a;
        public static int poppins_extralight = 0x7f0f000b;
        public static int poppins_extralightitalic = 0x7f0f000c;
        public static int poppins_italic = 0x7f0f000d;
        public static int poppins_light = 0x7f0f000e;
        public static int poppins_lightitalic = 0x7f0f000f;
        public static int poppins_medium = 0x7f0f0010;
        public static int poppins_mediumitalic = 0x7f0f0011;
        public static int poppins_regular = 0x7f0f0012;
        public static int poppins_semibold = 0x7f0f0013;
        public static int poppins_semibolditalic = 0x7f0f0014;
        public static int poppins_thin = 0x7f0f0015;
        public static int poppins_thinitalic = 0x7f0f0016;
        public static int third_party_license_metadata = 0x7f0f0017;
        public static int third_party_licenses = 0x7f0f0018;

        private raw() {}
    }

    public static final class string {
        public static int acknowledgements = 0x7f10001b;
        public static int app_name = 0x7f10001d;
        public static int back = 0x7f100020;
        public static int cat_ambulance = 0x7f10002e;
        public static int cat_brandweer = 0x7f10002f;
        public static int cat_main = 0x7f100030;
        public static int cat_overig = 0x7f100031;
        public static int cat_politie = 0x7f100032;
        public static int cat_rijkswaterstaat = 0x7f100033;
        public static int cat_traumaheli = 0x7f100034;
        public static int close = 0x7f100039;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f10003c;
        public static int cont = 0x7f10004f;
        public static int firebase_channel = 0x7f10005d;
        public static int gcm_defaultSenderId = 0x7f10005e;
        public static int google_api_key = 0x7f10005f;
        public static int google_app_id = 0x7f100060;
        public static int google_crash_reporting_api_key = 0x7f100061;
        public static int google_storage_bucket = 0x7f100062;
        public static int home = 0x7f100064;
        public static int news_author = 0x7f10011b;
        public static int news_open_browser = 0x7f10011c;
        public static int news_share = 0x7f10011d;
        public static int next = 0x7f10011e;
        public static int offline_title = 0x7f100126;
        public static int previous = 0x7f100139;
        public static int privacy_settings = 0x7f10013a;
        public static int project_id = 0x7f10013b;
        public static int retry = 0x7f10013e;
        public static int share = 0x7f10014b;
        public static int tip_button = 0x7f100156;
        public static int tip_header = 0x7f100157;
        public static int tip_text = 0x7f100158;
        public static int tips = 0x7f100159;

        private string() {}
    }

    public static final class style {
        public static int ThemeOverlay_App_TextButton_Dialog = 0x7f11027c;
        public static int Theme_Groningen112 = 0x7f11022b;
        public static int Theme_Groningen112_Immersive = 0x7f11022c;
        public static int Theme_Groningen112_WithActionBar = 0x7f11022d;

        private style() {}
    }

    public static final class styleable {
        public static int MediaSlider_headerColor = 0;
        public static int TimestampTextView_dateOrTime = 0;
        public static int TimestampTextView_stringFormat = 1;
        public static int TouchImageView_zoom_enabled = 0;
        public static int[] MediaSlider;
        public static int[] TimestampTextView;
        public static int[] TouchImageView;

        static {
            MediaSlider = new int[] {0x7f030224};
            TimestampTextView = new int[] {0x7f030177, 0x7f030419};
            TouchImageView = new int[] {0x7f030507};
        }

        private styleable() {}
    }

    public static final class xml {
        public static int locales = 0x7f130002;

        private xml() {}
    }
}
