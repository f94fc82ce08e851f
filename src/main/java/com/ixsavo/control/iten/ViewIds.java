package com.ixsavo.control.iten;

// View id values kept as constants
public final class ViewIds {
    public static final int ID_2131230811 = 2131230811;

    public static final int ID_2131230812 = 2131230812;

    public static final int ID_2131230836 = 2131230836;

    public static final int ID_2131230869 = 2131230869;

    public static final int ID_2131230883 = 2131230883;

    public static final int ID_2131230886 = 2131230886;

    public static final int ID_2131230912 = 2131230912;

    public static final int ID_2131230938 = 2131230938;

    public static final int ID_2131230939 = 2131230939;

    public static final int ID_2131230956 = 2131230956;

    public static final int ID_2131230958 = 2131230958;

    public static final int ID_2131230978 = 2131230978;

    public static final int ID_2131231015 = 2131231015;

    public static final int ID_2131231017 = 2131231017;

    public static final int ID_2131231018 = 2131231018;

    public static final int ID_2131231019 = 2131231019;

    public static final int ID_2131231020 = 2131231020;

    public static final int ID_2131231021 = 2131231021;

    public static final int ID_2131231022 = 2131231022;

    public static final int ID_2131231023 = 2131231023;

    public static final int ID_2131231024 = 2131231024;

    public static final int ID_2131231025 = 2131231025;

    public static final int ID_2131231026 = 2131231026;

    public static final int ID_2131231056 = 2131231056;

    public static final int ID_2131231058 = 2131231058;

    public static final int ID_2131231059 = 2131231059;

    public static final int ID_2131231061 = 2131231061;

    public static final int ID_2131231063 = 2131231063;

    public static final int ID_2131231068 = 2131231068;

    public static final int ID_2131231069 = 2131231069;

    public static final int ID_2131231070 = 2131231070;

    public static final int ID_2131231071 = 2131231071;

    public static final int ID_2131231073 = 2131231073;

    public static final int ID_2131231080 = 2131231080;

    public static final int ID_2131231081 = 2131231081;

    public static final int ID_2131231084 = 2131231084;

    public static final int ID_2131231087 = 2131231087;

    public static final int ID_2131231090 = 2131231090;

    public static final int ID_2131231091 = 2131231091;

    public static final int ID_2131231092 = 2131231092;

    public static final int ID_2131231095 = 2131231095;

    public static final int ID_2131231096 = 2131231096;

    public static final int ID_2131231121 = 2131231121;

    public static final int ID_2131231130 = 2131231130;

    public static final int ID_2131231131 = 2131231131;

    public static final int ID_2131231132 = 2131231132;

    public static final int ID_2131231171 = 2131231171;

    public static final int ID_2131231250 = 2131231250;

    public static final int ID_2131231266 = 2131231266;

    public static final int ID_2131231267 = 2131231267;

    public static final int ID_2131231268 = 2131231268;

    public static final int ID_2131231269 = 2131231269;

    public static final int ID_2131231271 = 2131231271;

    public static final int ID_2131231272 = 2131231272;

    public static final int ID_2131231273 = 2131231273;

    public static final int ID_2131231275 = 2131231275;

    public static final int ID_2131231277 = 2131231277;

    public static final int ID_2131231278 = 2131231278;

    public static final int ID_2131231280 = 2131231280;

    public static final int ID_2131231282 = 2131231282;

    public static final int ID_2131231283 = 2131231283;

    public static final int ID_2131231284 = 2131231284;

    public static final int ID_2131231322 = 2131231322;

    public static final int ID_2131231323 = 2131231323;

    public static final int ID_2131231324 = 2131231324;

    public static final int ID_2131231327 = 2131231327;

    public static final int ID_2131231328 = 2131231328;

    public static final int ID_2131231329 = 2131231329;

    public static final int ID_2131231333 = 2131231333;

    public static final int ID_2131231334 = 2131231334;

    public static final int ID_2131231337 = 2131231337;

    public static final int ID_2131231338 = 2131231338;

    public static final int ID_2131231339 = 2131231339;

    public static final int ID_2131231341 = 2131231341;

    public static final int ID_2131231342 = 2131231342;

    public static final int ID_2131231343 = 2131231343;

    public static final int ID_2131231344 = 2131231344;

    public static final int ID_2131231345 = 2131231345;

    public static final int ID_2131231346 = 2131231346;

    public static final int ID_2131231347 = 2131231347;

    public static final int ID_2131231348 = 2131231348;

    public static final int ID_2131231355 = 2131231355;

    public static final int ID_2131231357 = 2131231357;

    public static final int ID_2131231362 = 2131231362;

    public static final int ID_2131231363 = 2131231363;

    public static final int ID_2131231364 = 2131231364;

    public static final int ID_2131231365 = 2131231365;

    public static final int ID_2131231366 = 2131231366;

    public static final int ID_2131231369 = 2131231369;

    public static final int ID_2131231391 = 2131231391;

    public static final int ID_2131231429 = 2131231429;

    public static final int ID_2131231434 = 2131231434;

    public static final int ID_2131231442 = 2131231442;

    public static final int ID_2131231477 = 2131231477;

    public static final int ID_2131231485 = 2131231485;

    public static final int ID_2131231492 = 2131231492;

    public static final int ID_2131231520 = 2131231520;

    public static final int ID_2131231527 = 2131231527;

    public static final int ID_2131231533 = 2131231533;

    public static final int ID_2131231537 = 2131231537;

    public static final int ID_2131231538 = 2131231538;

    public static final int ID_2131231550 = 2131231550;

    public static final int ID_2131231566 = 2131231566;

    public static final int ID_2131231567 = 2131231567;

    public static final int ID_2131231568 = 2131231568;

    public static final int ID_2131231569 = 2131231569;

    public static final int ID_2131231571 = 2131231571;

    public static final int ID_2131231572 = 2131231572;

    public static final int ID_2131231600 = 2131231600;

    public static final int ID_2131231601 = 2131231601;

    public static final int ID_2131231605 = 2131231605;

    public static final int ID_2131231626 = 2131231626;

}
