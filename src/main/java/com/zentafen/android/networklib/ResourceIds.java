/*
 * Defines integer identifiers as compile-time constants, in two nested holder classes, one for
 * string entries and one for a single entry under a different type prefix. Nothing here runs at
 * load time beyond assigning literals, so the class holds no mutable state and its members can be
 * read in any order from any thread. Callers read a field such as StringIds.male and pass the
 * number on to whatever resolves it; that lookup happens outside this class. Every StringIds value
 * begins with the hexadecimal prefix 0x7f12 and the single ResponseCodeIds value begins with
 * 0x7f03, so the two groups never share a value.
 */
package com.zentafen.android.networklib;

/**
 * Every field below is a static final int with a literal initializer, which the Java language
 * treats as a compile-time constant: javac copies the number into each class that reads it, so
 * changing a value here without also recompiling those readers leaves them holding the old number.
 * The same rule lets these names serve as case labels in a switch statement. Because the outer
 * class is final it cannot be subclassed, but it carries no constructor of its own, so Java
 * supplies a public no-argument one.
 */
public final class ResourceIds {

    /**
     * Fields are declared in string sort order of their names, not numeric order, so code_100
     * comes right after code_10 and before code_11. Values mostly rise with declaration order in
     * contiguous runs, and no two fields here share a value. The exceptions are the last four
     * fields, and, at, within and women. Their values fall elsewhere in the sequence, so code that
     * walks the fields and expects rising numbers must sort by value itself.
     */
    public static final class StringIds {

        /**
         * The abc_ run has 27 fields whose values climb by exactly one each, from 0x7f12001f up to
         * 0x7f120039 for abc_toolbar_collapse_description: 0x39 minus 0x1f is 26, one step per
         * field after the first. Inserting a field into the middle of this run while keeping
         * values consecutive would mean shifting every later value in the run, and each class that
         * reads them must then be recompiled.
         */
        public static final int abc_action_bar_home_description = 0x7f12001f;
        public static final int abc_action_bar_up_description = 0x7f120020;
        public static final int abc_action_menu_overflow_description = 0x7f120021;
        public static final int abc_action_mode_done = 0x7f120022;
        public static final int abc_activity_chooser_view_see_all = 0x7f120023;
        public static final int abc_activitychooserview_choose_application = 0x7f120024;
        public static final int abc_capital_off = 0x7f120025;
        public static final int abc_capital_on = 0x7f120026;
        public static final int abc_menu_alt_shortcut_label = 0x7f120027;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f120028;
        public static final int abc_menu_delete_shortcut_label = 0x7f120029;
        public static final int abc_menu_enter_shortcut_label = 0x7f12002a;
        public static final int abc_menu_function_shortcut_label = 0x7f12002b;
        public static final int abc_menu_meta_shortcut_label = 0x7f12002c;
        public static final int abc_menu_shift_shortcut_label = 0x7f12002d;
        public static final int abc_menu_space_shortcut_label = 0x7f12002e;
        public static final int abc_menu_sym_shortcut_label = 0x7f12002f;
        public static final int abc_prepend_shortcut_label = 0x7f120030;
        public static final int abc_search_hint = 0x7f120031;
        public static final int abc_searchview_description_clear = 0x7f120032;
        public static final int abc_searchview_description_query = 0x7f120033;
        public static final int abc_searchview_description_search = 0x7f120034;
        public static final int abc_searchview_description_submit = 0x7f120035;
        public static final int abc_searchview_description_voice = 0x7f120036;
        public static final int abc_shareactionprovider_share_with = 0x7f120037;
        public static final int abc_shareactionprovider_share_with_application = 0x7f120038;
        public static final int abc_toolbar_collapse_description = 0x7f120039;
        /**
         * The jump from 0x7f120039 to this value is 0x16, or 22 steps, so 21 values between the
         * abc_ run and app_name are not declared in this class. Two of them are declared near the
         * end of StringIds: and at 0x7f12004c, which sits below app_name, and at at 0x7f120054,
         * which sits above it.
         */
        public static final int app_name = 0x7f12004f;
        /**
         * As a signed Java int this is 2131886242: the prefix 0x7f120000 alone is 127 × 16777216 +
         * 18 × 65536 = 2131886080, and 0xa2 adds 162. Every value in StringIds is below
         * 0x80000000, so each one prints as a positive decimal number in logs.
         */
        public static final int cms = 0x7f1200a2;
        /**
         * The code_ run starts here and holds 504 fields with consecutive values, from 0x7f1200b9
         * up to 0x7f1202b0 for code_99; 0x2b0 minus 0xb9 is 503, matching one step per field after
         * the first. In decimal this first value is 2131886080 + 185 = 2131886265. To find the
         * field for a given numeric suffix, search by name, because the string ordering spreads
         * related numbers across the run.
         */
        public static final int code_10 = 0x7f1200b9;
        /**
         * Sorting by string places code_100 right after code_10, and code_11 appears much later at
         * 0x7f1200e4. Its neighbours differ only in the final digits, so compare names carefully
         * when matching a suffix to a value.
         */
        public static final int code_100 = 0x7f1200ba;
        public static final int code_101 = 0x7f1200bb;
        /**
         * The suffix jumps from 101 to 1014, yet the value rises by just one, from 0x7f1200bb to
         * 0x7f1200bc. Gaps in the name suffixes never leave gaps in the values inside this run.
         */
        public static final int code_1014 = 0x7f1200bc;
        public static final int code_1015 = 0x7f1200bd;
        public static final int code_1016 = 0x7f1200be;
        public static final int code_1017 = 0x7f1200bf;
        public static final int code_1018 = 0x7f1200c0;
        public static final int code_1019 = 0x7f1200c1;
        public static final int code_102 = 0x7f1200c2;
        public static final int code_1020 = 0x7f1200c3;
        public static final int code_1021 = 0x7f1200c4;
        public static final int code_1022 = 0x7f1200c5;
        public static final int code_1023 = 0x7f1200c6;
        public static final int code_1024 = 0x7f1200c7;
        public static final int code_1025 = 0x7f1200c8;
        public static final int code_1026 = 0x7f1200c9;
        public static final int code_1027 = 0x7f1200ca;
        public static final int code_1028 = 0x7f1200cb;
        public static final int code_1029 = 0x7f1200cc;
        public static final int code_1030 = 0x7f1200cd;
        public static final int code_1031 = 0x7f1200ce;
        public static final int code_1032 = 0x7f1200cf;
        public static final int code_1033 = 0x7f1200d0;
        public static final int code_1034 = 0x7f1200d1;
        public static final int code_1035 = 0x7f1200d2;
        public static final int code_1036 = 0x7f1200d3;
        public static final int code_1037 = 0x7f1200d4;
        public static final int code_1038 = 0x7f1200d5;
        public static final int code_1039 = 0x7f1200d6;
        /**
         * code_104 follows code_1039 because the string "104" sorts after "1039". Its value,
         * 0x7f1200d7, is exactly one more than code_1039's 0x7f1200d6. The next field is code_1040
         * at 0x7f1200d8, so the four-digit and three-digit suffixes interleave within a single
         * numeric run.
         */
        public static final int code_104 = 0x7f1200d7;
        public static final int code_1040 = 0x7f1200d8;
        public static final int code_1041 = 0x7f1200d9;
        public static final int code_1042 = 0x7f1200da;
        public static final int code_1043 = 0x7f1200db;
        public static final int code_1044 = 0x7f1200dc;
        public static final int code_1045 = 0x7f1200dd;
        public static final int code_1046 = 0x7f1200de;
        public static final int code_1047 = 0x7f1200df;
        public static final int code_105 = 0x7f1200e0;
        public static final int code_107 = 0x7f1200e1;
        public static final int code_108 = 0x7f1200e2;
        public static final int code_109 = 0x7f1200e3;
        /**
         * code_11 lands here, after code_109, rather than after code_10, which sits near the start
         * of the run. The same pattern repeats for each two-digit suffix: code_12 follows
         * code_129, code_13 follows code_137, and so on.
         */
        public static final int code_11 = 0x7f1200e4;
        public static final int code_110 = 0x7f1200e5;
        public static final int code_111 = 0x7f1200e6;
        public static final int code_112 = 0x7f1200e7;
        public static final int code_113 = 0x7f1200e8;
        public static final int code_114 = 0x7f1200e9;
        public static final int code_115 = 0x7f1200ea;
        public static final int code_116 = 0x7f1200eb;
        public static final int code_117 = 0x7f1200ec;
        public static final int code_118 = 0x7f1200ed;
        public static final int code_119 = 0x7f1200ee;
        public static final int code_12 = 0x7f1200ef;
        public static final int code_120 = 0x7f1200f0;
        public static final int code_121 = 0x7f1200f1;
        public static final int code_122 = 0x7f1200f2;
        public static final int code_123 = 0x7f1200f3;
        public static final int code_124 = 0x7f1200f4;
        public static final int code_125 = 0x7f1200f5;
        public static final int code_126 = 0x7f1200f6;
        public static final int code_127 = 0x7f1200f7;
        public static final int code_128 = 0x7f1200f8;
        public static final int code_129 = 0x7f1200f9;
        public static final int code_13 = 0x7f1200fa;
        public static final int code_130 = 0x7f1200fb;
        public static final int code_131 = 0x7f1200fc;
        public static final int code_132 = 0x7f1200fd;
        public static final int code_133 = 0x7f1200fe;
        public static final int code_134 = 0x7f1200ff;
        public static final int code_135 = 0x7f120100;
        public static final int code_136 = 0x7f120101;
        public static final int code_137 = 0x7f120102;
        public static final int code_14 = 0x7f120103;
        public static final int code_15 = 0x7f120104;
        /**
         * The suffix jumps from 15 to 159 while the value still rises by one, 0x7f120104 to
         * 0x7f120105. No field in this class carries a suffix from 138 to 158.
         */
        public static final int code_159 = 0x7f120105;
        public static final int code_16 = 0x7f120106;
        public static final int code_160 = 0x7f120107;
        public static final int code_161 = 0x7f120108;
        public static final int code_162 = 0x7f120109;
        public static final int code_163 = 0x7f12010a;
        public static final int code_164 = 0x7f12010b;
        public static final int code_165 = 0x7f12010c;
        public static final int code_166 = 0x7f12010d;
        public static final int code_167 = 0x7f12010e;
        public static final int code_168 = 0x7f12010f;
        public static final int code_169 = 0x7f120110;
        public static final int code_17 = 0x7f120111;
        public static final int code_170 = 0x7f120112;
        public static final int code_171 = 0x7f120113;
        public static final int code_172 = 0x7f120114;
        public static final int code_173 = 0x7f120115;
        public static final int code_174 = 0x7f120116;
        public static final int code_175 = 0x7f120117;
        public static final int code_176 = 0x7f120118;
        public static final int code_177 = 0x7f120119;
        public static final int code_178 = 0x7f12011a;
        public static final int code_179 = 0x7f12011b;
        public static final int code_18 = 0x7f12011c;
        public static final int code_180 = 0x7f12011d;
        public static final int code_181 = 0x7f12011e;
        public static final int code_182 = 0x7f12011f;
        public static final int code_183 = 0x7f120120;
        public static final int code_184 = 0x7f120121;
        public static final int code_185 = 0x7f120122;
        public static final int code_186 = 0x7f120123;
        public static final int code_187 = 0x7f120124;
        public static final int code_188 = 0x7f120125;
        public static final int code_189 = 0x7f120126;
        public static final int code_19 = 0x7f120127;
        public static final int code_190 = 0x7f120128;
        public static final int code_191 = 0x7f120129;
        public static final int code_192 = 0x7f12012a;
        public static final int code_193 = 0x7f12012b;
        public static final int code_194 = 0x7f12012c;
        public static final int code_195 = 0x7f12012d;
        public static final int code_196 = 0x7f12012e;
        public static final int code_197 = 0x7f12012f;
        public static final int code_198 = 0x7f120130;
        public static final int code_199 = 0x7f120131;
        public static final int code_20 = 0x7f120132;
        public static final int code_200 = 0x7f120133;
        public static final int code_201 = 0x7f120134;
        public static final int code_203 = 0x7f120135;
        public static final int code_204 = 0x7f120136;
        public static final int code_205 = 0x7f120137;
        public static final int code_206 = 0x7f120138;
        public static final int code_207 = 0x7f120139;
        public static final int code_208 = 0x7f12013a;
        public static final int code_209 = 0x7f12013b;
        public static final int code_21 = 0x7f12013c;
        public static final int code_210 = 0x7f12013d;
        public static final int code_211 = 0x7f12013e;
        public static final int code_212 = 0x7f12013f;
        public static final int code_213 = 0x7f120140;
        public static final int code_214 = 0x7f120141;
        public static final int code_215 = 0x7f120142;
        public static final int code_216 = 0x7f120143;
        public static final int code_217 = 0x7f120144;
        public static final int code_218 = 0x7f120145;
        public static final int code_219 = 0x7f120146;
        public static final int code_22 = 0x7f120147;
        public static final int code_220 = 0x7f120148;
        public static final int code_221 = 0x7f120149;
        public static final int code_222 = 0x7f12014a;
        public static final int code_223 = 0x7f12014b;
        public static final int code_224 = 0x7f12014c;
        public static final int code_225 = 0x7f12014d;
        public static final int code_226 = 0x7f12014e;
        public static final int code_227 = 0x7f12014f;
        public static final int code_228 = 0x7f120150;
        public static final int code_229 = 0x7f120151;
        public static final int code_23 = 0x7f120152;
        public static final int code_230 = 0x7f120153;
        public static final int code_231 = 0x7f120154;
        public static final int code_232 = 0x7f120155;
        public static final int code_233 = 0x7f120156;
        public static final int code_234 = 0x7f120157;
        public static final int code_235 = 0x7f120158;
        public static final int code_236 = 0x7f120159;
        public static final int code_237 = 0x7f12015a;
        public static final int code_238 = 0x7f12015b;
        public static final int code_239 = 0x7f12015c;
        public static final int code_240 = 0x7f12015d;
        public static final int code_241 = 0x7f12015e;
        public static final int code_242 = 0x7f12015f;
        public static final int code_243 = 0x7f120160;
        public static final int code_244 = 0x7f120161;
        public static final int code_245 = 0x7f120162;
        public static final int code_246 = 0x7f120163;
        /**
         * The suffixes go from code_23, through the 230s and 240s, straight to code_25; no field
         * here is named code_24. The value nonetheless continues one past code_246's 0x7f120163.
         */
        public static final int code_25 = 0x7f120164;
        public static final int code_26 = 0x7f120165;
        public static final int code_27 = 0x7f120166;
        public static final int code_272 = 0x7f120167;
        public static final int code_273 = 0x7f120168;
        public static final int code_274 = 0x7f120169;
        public static final int code_275 = 0x7f12016a;
        public static final int code_276 = 0x7f12016b;
        public static final int code_277 = 0x7f12016c;
        public static final int code_278 = 0x7f12016d;
        public static final int code_279 = 0x7f12016e;
        public static final int code_28 = 0x7f12016f;
        public static final int code_280 = 0x7f120170;
        public static final int code_281 = 0x7f120171;
        public static final int code_282 = 0x7f120172;
        public static final int code_283 = 0x7f120173;
        public static final int code_284 = 0x7f120174;
        public static final int code_285 = 0x7f120175;
        public static final int code_286 = 0x7f120176;
        public static final int code_287 = 0x7f120177;
        public static final int code_288 = 0x7f120178;
        public static final int code_289 = 0x7f120179;
        public static final int code_29 = 0x7f12017a;
        public static final int code_290 = 0x7f12017b;
        public static final int code_291 = 0x7f12017c;
        public static final int code_292 = 0x7f12017d;
        public static final int code_293 = 0x7f12017e;
        public static final int code_294 = 0x7f12017f;
        public static final int code_295 = 0x7f120180;
        public static final int code_296 = 0x7f120181;
        public static final int code_297 = 0x7f120182;
        public static final int code_298 = 0x7f120183;
        public static final int code_299 = 0x7f120184;
        public static final int code_30 = 0x7f120185;
        public static final int code_300 = 0x7f120186;
        public static final int code_301 = 0x7f120187;
        public static final int code_302 = 0x7f120188;
        public static final int code_31 = 0x7f120189;
        public static final int code_32 = 0x7f12018a;
        public static final int code_33 = 0x7f12018b;
        public static final int code_34 = 0x7f12018c;
        /**
         * The suffix leaps from 34 to 340 at this point while the value steps from 0x7f12018c to
         * 0x7f12018d.
         */
        public static final int code_340 = 0x7f12018d;
        public static final int code_341 = 0x7f12018e;
        public static final int code_342 = 0x7f12018f;
        public static final int code_343 = 0x7f120190;
        public static final int code_344 = 0x7f120191;
        public static final int code_345 = 0x7f120192;
        public static final int code_346 = 0x7f120193;
        public static final int code_347 = 0x7f120194;
        public static final int code_348 = 0x7f120195;
        public static final int code_349 = 0x7f120196;
        public static final int code_35 = 0x7f120197;
        public static final int code_350 = 0x7f120198;
        public static final int code_351 = 0x7f120199;
        public static final int code_352 = 0x7f12019a;
        public static final int code_353 = 0x7f12019b;
        public static final int code_354 = 0x7f12019c;
        public static final int code_355 = 0x7f12019d;
        public static final int code_356 = 0x7f12019e;
        public static final int code_357 = 0x7f12019f;
        public static final int code_358 = 0x7f1201a0;
        public static final int code_359 = 0x7f1201a1;
        public static final int code_36 = 0x7f1201a2;
        public static final int code_360 = 0x7f1201a3;
        public static final int code_361 = 0x7f1201a4;
        public static final int code_362 = 0x7f1201a5;
        public static final int code_363 = 0x7f1201a6;
        public static final int code_364 = 0x7f1201a7;
        public static final int code_365 = 0x7f1201a8;
        public static final int code_366 = 0x7f1201a9;
        public static final int code_367 = 0x7f1201aa;
        public static final int code_368 = 0x7f1201ab;
        public static final int code_369 = 0x7f1201ac;
        public static final int code_370 = 0x7f1201ad;
        public static final int code_371 = 0x7f1201ae;
        public static final int code_372 = 0x7f1201af;
        public static final int code_373 = 0x7f1201b0;
        public static final int code_374 = 0x7f1201b1;
        public static final int code_375 = 0x7f1201b2;
        public static final int code_376 = 0x7f1201b3;
        public static final int code_377 = 0x7f1201b4;
        public static final int code_378 = 0x7f1201b5;
        public static final int code_379 = 0x7f1201b6;
        public static final int code_38 = 0x7f1201b7;
        public static final int code_380 = 0x7f1201b8;
        public static final int code_381 = 0x7f1201b9;
        public static final int code_39 = 0x7f1201ba;
        /**
         * code_403 follows code_39 because "39" sorts before "403". No field here carries a suffix
         * from 40 to 44, or from 382 to 402. The value is one past code_39's 0x7f1201ba.
         */
        public static final int code_403 = 0x7f1201bb;
        public static final int code_404 = 0x7f1201bc;
        public static final int code_405 = 0x7f1201bd;
        public static final int code_406 = 0x7f1201be;
        public static final int code_407 = 0x7f1201bf;
        public static final int code_408 = 0x7f1201c0;
        public static final int code_409 = 0x7f1201c1;
        public static final int code_410 = 0x7f1201c2;
        public static final int code_411 = 0x7f1201c3;
        public static final int code_412 = 0x7f1201c4;
        public static final int code_422 = 0x7f1201c5;
        public static final int code_423 = 0x7f1201c6;
        public static final int code_424 = 0x7f1201c7;
        public static final int code_425 = 0x7f1201c8;
        public static final int code_426 = 0x7f1201c9;
        public static final int code_427 = 0x7f1201ca;
        public static final int code_428 = 0x7f1201cb;
        public static final int code_429 = 0x7f1201cc;
        public static final int code_430 = 0x7f1201cd;
        public static final int code_431 = 0x7f1201ce;
        public static final int code_432 = 0x7f1201cf;
        public static final int code_433 = 0x7f1201d0;
        public static final int code_434 = 0x7f1201d1;
        public static final int code_435 = 0x7f1201d2;
        public static final int code_436 = 0x7f1201d3;
        public static final int code_437 = 0x7f1201d4;
        public static final int code_438 = 0x7f1201d5;
        public static final int code_439 = 0x7f1201d6;
        public static final int code_440 = 0x7f1201d7;
        public static final int code_441 = 0x7f1201d8;
        public static final int code_444 = 0x7f1201d9;
        public static final int code_445 = 0x7f1201da;
        public static final int code_446 = 0x7f1201db;
        public static final int code_447 = 0x7f1201dc;
        public static final int code_448 = 0x7f1201dd;
        public static final int code_449 = 0x7f1201de;
        public static final int code_45 = 0x7f1201df;
        public static final int code_452 = 0x7f1201e0;
        public static final int code_453 = 0x7f1201e1;
        public static final int code_454 = 0x7f1201e2;
        public static final int code_455 = 0x7f1201e3;
        public static final int code_456 = 0x7f1201e4;
        public static final int code_457 = 0x7f1201e5;
        public static final int code_458 = 0x7f1201e6;
        public static final int code_459 = 0x7f1201e7;
        public static final int code_46 = 0x7f1201e8;
        public static final int code_460 = 0x7f1201e9;
        public static final int code_461 = 0x7f1201ea;
        public static final int code_462 = 0x7f1201eb;
        public static final int code_463 = 0x7f1201ec;
        public static final int code_464 = 0x7f1201ed;
        public static final int code_465 = 0x7f1201ee;
        public static final int code_468 = 0x7f1201ef;
        public static final int code_469 = 0x7f1201f0;
        public static final int code_47 = 0x7f1201f1;
        public static final int code_470 = 0x7f1201f2;
        public static final int code_471 = 0x7f1201f3;
        public static final int code_48 = 0x7f1201f4;
        public static final int code_49 = 0x7f1201f5;
        /**
         * The only single-digit suffixes, 5 to 9, each sit where string order puts them. For
         * example, code_5 falls between code_49 and code_50, at 0x7f1201f6, and code_6, code_7,
         * code_8 and code_9 follow the same rule further down.
         */
        public static final int code_5 = 0x7f1201f6;
        public static final int code_50 = 0x7f1201f7;
        /**
         * code_504 is the only field with a suffix in the 500s before the jump to 515. Its value
         * 0x7f1201f8 sits one above code_50 and one below code_51.
         */
        public static final int code_504 = 0x7f1201f8;
        public static final int code_51 = 0x7f1201f9;
        public static final int code_515 = 0x7f1201fa;
        public static final int code_516 = 0x7f1201fb;
        public static final int code_517 = 0x7f1201fc;
        public static final int code_518 = 0x7f1201fd;
        public static final int code_519 = 0x7f1201fe;
        public static final int code_52 = 0x7f1201ff;
        public static final int code_520 = 0x7f120200;
        public static final int code_521 = 0x7f120201;
        public static final int code_522 = 0x7f120202;
        public static final int code_523 = 0x7f120203;
        public static final int code_524 = 0x7f120204;
        public static final int code_525 = 0x7f120205;
        public static final int code_526 = 0x7f120206;
        public static final int code_53 = 0x7f120207;
        public static final int code_54 = 0x7f120208;
        public static final int code_55 = 0x7f120209;
        public static final int code_554 = 0x7f12020a;
        public static final int code_555 = 0x7f12020b;
        public static final int code_556 = 0x7f12020c;
        public static final int code_557 = 0x7f12020d;
        public static final int code_558 = 0x7f12020e;
        public static final int code_559 = 0x7f12020f;
        public static final int code_56 = 0x7f120210;
        public static final int code_560 = 0x7f120211;
        public static final int code_561 = 0x7f120212;
        public static final int code_562 = 0x7f120213;
        public static final int code_563 = 0x7f120214;
        public static final int code_564 = 0x7f120215;
        public static final int code_566 = 0x7f120216;
        public static final int code_567 = 0x7f120217;
        public static final int code_568 = 0x7f120218;
        public static final int code_57 = 0x7f120219;
        public static final int code_570 = 0x7f12021a;
        public static final int code_571 = 0x7f12021b;
        public static final int code_572 = 0x7f12021c;
        public static final int code_573 = 0x7f12021d;
        public static final int code_574 = 0x7f12021e;
        public static final int code_575 = 0x7f12021f;
        public static final int code_576 = 0x7f120220;
        public static final int code_577 = 0x7f120221;
        public static final int code_578 = 0x7f120222;
        public static final int code_579 = 0x7f120223;
        public static final int code_58 = 0x7f120224;
        public static final int code_580 = 0x7f120225;
        public static final int code_581 = 0x7f120226;
        public static final int code_582 = 0x7f120227;
        public static final int code_583 = 0x7f120228;
        public static final int code_584 = 0x7f120229;
        public static final int code_585 = 0x7f12022a;
        public static final int code_586 = 0x7f12022b;
        public static final int code_587 = 0x7f12022c;
        public static final int code_588 = 0x7f12022d;
        public static final int code_589 = 0x7f12022e;
        public static final int code_59 = 0x7f12022f;
        public static final int code_590 = 0x7f120230;
        public static final int code_591 = 0x7f120231;
        public static final int code_592 = 0x7f120232;
        public static final int code_593 = 0x7f120233;
        public static final int code_594 = 0x7f120234;
        public static final int code_595 = 0x7f120235;
        public static final int code_596 = 0x7f120236;
        public static final int code_597 = 0x7f120237;
        public static final int code_598 = 0x7f120238;
        public static final int code_599 = 0x7f120239;
        /**
         * code_6 sits between code_599 and code_600 at 0x7f12023a, one value above code_599's
         * 0x7f120239.
         */
        public static final int code_6 = 0x7f12023a;
        public static final int code_600 = 0x7f12023b;
        public static final int code_601 = 0x7f12023c;
        public static final int code_602 = 0x7f12023d;
        public static final int code_603 = 0x7f12023e;
        public static final int code_604 = 0x7f12023f;
        public static final int code_605 = 0x7f120240;
        public static final int code_606 = 0x7f120241;
        public static final int code_607 = 0x7f120242;
        public static final int code_608 = 0x7f120243;
        public static final int code_609 = 0x7f120244;
        public static final int code_61 = 0x7f120245;
        public static final int code_610 = 0x7f120246;
        public static final int code_611 = 0x7f120247;
        public static final int code_612 = 0x7f120248;
        public static final int code_613 = 0x7f120249;
        public static final int code_614 = 0x7f12024a;
        public static final int code_615 = 0x7f12024b;
        public static final int code_62 = 0x7f12024c;
        public static final int code_63 = 0x7f12024d;
        public static final int code_65 = 0x7f12024e;
        public static final int code_650 = 0x7f12024f;
        public static final int code_651 = 0x7f120250;
        public static final int code_652 = 0x7f120251;
        public static final int code_653 = 0x7f120252;
        public static final int code_654 = 0x7f120253;
        public static final int code_656 = 0x7f120254;
        public static final int code_657 = 0x7f120255;
        public static final int code_658 = 0x7f120256;
        public static final int code_659 = 0x7f120257;
        public static final int code_66 = 0x7f120258;
        public static final int code_660 = 0x7f120259;
        public static final int code_661 = 0x7f12025a;
        public static final int code_662 = 0x7f12025b;
        public static final int code_663 = 0x7f12025c;
        public static final int code_664 = 0x7f12025d;
        public static final int code_665 = 0x7f12025e;
        public static final int code_666 = 0x7f12025f;
        public static final int code_667 = 0x7f120260;
        public static final int code_668 = 0x7f120261;
        public static final int code_669 = 0x7f120262;
        public static final int code_67 = 0x7f120263;
        public static final int code_670 = 0x7f120264;
        public static final int code_671 = 0x7f120265;
        public static final int code_672 = 0x7f120266;
        public static final int code_673 = 0x7f120267;
        public static final int code_674 = 0x7f120268;
        public static final int code_675 = 0x7f120269;
        public static final int code_676 = 0x7f12026a;
        public static final int code_677 = 0x7f12026b;
        public static final int code_678 = 0x7f12026c;
        public static final int code_679 = 0x7f12026d;
        public static final int code_680 = 0x7f12026e;
        public static final int code_681 = 0x7f12026f;
        public static final int code_682 = 0x7f120270;
        public static final int code_683 = 0x7f120271;
        public static final int code_684 = 0x7f120272;
        public static final int code_685 = 0x7f120273;
        public static final int code_686 = 0x7f120274;
        public static final int code_687 = 0x7f120275;
        public static final int code_688 = 0x7f120276;
        public static final int code_689 = 0x7f120277;
        public static final int code_690 = 0x7f120278;
        public static final int code_691 = 0x7f120279;
        public static final int code_692 = 0x7f12027a;
        public static final int code_693 = 0x7f12027b;
        public static final int code_694 = 0x7f12027c;
        public static final int code_695 = 0x7f12027d;
        public static final int code_696 = 0x7f12027e;
        public static final int code_697 = 0x7f12027f;
        public static final int code_698 = 0x7f120280;
        public static final int code_699 = 0x7f120281;
        /**
         * code_7 sits between code_699 and code_700. Its value, 0x7f120282, breaks no run, since
         * code_699 holds 0x7f120281.
         */
        public static final int code_7 = 0x7f120282;
        public static final int code_700 = 0x7f120283;
        public static final int code_701 = 0x7f120284;
        public static final int code_702 = 0x7f120285;
        public static final int code_703 = 0x7f120286;
        public static final int code_704 = 0x7f120287;
        public static final int code_705 = 0x7f120288;
        public static final int code_706 = 0x7f120289;
        public static final int code_707 = 0x7f12028a;
        public static final int code_708 = 0x7f12028b;
        public static final int code_709 = 0x7f12028c;
        public static final int code_710 = 0x7f12028d;
        public static final int code_711 = 0x7f12028e;
        public static final int code_712 = 0x7f12028f;
        public static final int code_713 = 0x7f120290;
        public static final int code_714 = 0x7f120291;
        public static final int code_715 = 0x7f120292;
        public static final int code_716 = 0x7f120293;
        public static final int code_717 = 0x7f120294;
        public static final int code_718 = 0x7f120295;
        public static final int code_719 = 0x7f120296;
        /**
         * code_721 is the highest suffix in the run, but because of string order it is followed by
         * code_76 rather than ending the run. Its value is 0x7f120297.
         */
        public static final int code_721 = 0x7f120297;
        public static final int code_76 = 0x7f120298;
        public static final int code_77 = 0x7f120299;
        public static final int code_78 = 0x7f12029a;
        /**
         * code_8 falls between code_78 and code_80; no field here is named code_79.
         */
        public static final int code_8 = 0x7f12029b;
        public static final int code_80 = 0x7f12029c;
        public static final int code_81 = 0x7f12029d;
        public static final int code_82 = 0x7f12029e;
        public static final int code_83 = 0x7f12029f;
        public static final int code_84 = 0x7f1202a0;
        public static final int code_85 = 0x7f1202a1;
        public static final int code_86 = 0x7f1202a2;
        public static final int code_87 = 0x7f1202a3;
        public static final int code_88 = 0x7f1202a4;
        public static final int code_89 = 0x7f1202a5;
        /**
         * code_9 sits between code_89 and code_90, keeping the one-step rise: 0x7f1202a5, then
         * 0x7f1202a6, then 0x7f1202a7.
         */
        public static final int code_9 = 0x7f1202a6;
        public static final int code_90 = 0x7f1202a7;
        public static final int code_91 = 0x7f1202a8;
        public static final int code_92 = 0x7f1202a9;
        public static final int code_93 = 0x7f1202aa;
        public static final int code_94 = 0x7f1202ab;
        public static final int code_95 = 0x7f1202ac;
        public static final int code_96 = 0x7f1202ad;
        public static final int code_97 = 0x7f1202ae;
        public static final int code_98 = 0x7f1202af;
        /**
         * This is the last and highest value in the code_ run. The next declared value, female at
         * 0x7f1203a2, lies 0xf2, or 242, steps higher, so 241 values between the two are not
         * declared in this class.
         */
        public static final int code_99 = 0x7f1202b0;
        /**
         * The single-word fields from here to miles are spread apart rather than consecutive:
         * female 0x7f1203a2, kilometers 0x7f1203f8, male 0x7f12040f, men 0x7f120460, miles
         * 0x7f12046f. Code that derives one of them from another by adding an offset would
         * therefore get an undeclared number.
         */
        public static final int female = 0x7f1203a2;
        public static final int kilometers = 0x7f1203f8;
        /**
         * male is declared here, next to female in name order, but its value is 0x6d, or 109,
         * steps above female's.
         */
        public static final int male = 0x7f12040f;
        /**
         * The matching field women is declared at the very end of StringIds with 0x7f1207d9, the
         * highest value in this class, not beside men.
         */
        public static final int men = 0x7f120460;
        public static final int miles = 0x7f12046f;
        /**
         * The mini_essay_ run holds 72 fields with consecutive values from 0x7f120472 to
         * 0x7f1204b9: 0x4b9 minus 0x472 is 71. It starts just three steps above miles at
         * 0x7f12046f.
         */
        public static final int mini_essay_158 = 0x7f120472;
        public static final int mini_essay_159 = 0x7f120473;
        public static final int mini_essay_160 = 0x7f120474;
        public static final int mini_essay_161 = 0x7f120475;
        public static final int mini_essay_162 = 0x7f120476;
        public static final int mini_essay_163 = 0x7f120477;
        public static final int mini_essay_164 = 0x7f120478;
        public static final int mini_essay_165 = 0x7f120479;
        public static final int mini_essay_166 = 0x7f12047a;
        public static final int mini_essay_167 = 0x7f12047b;
        public static final int mini_essay_168 = 0x7f12047c;
        public static final int mini_essay_169 = 0x7f12047d;
        public static final int mini_essay_170 = 0x7f12047e;
        public static final int mini_essay_171 = 0x7f12047f;
        public static final int mini_essay_172 = 0x7f120480;
        public static final int mini_essay_173 = 0x7f120481;
        public static final int mini_essay_174 = 0x7f120482;
        public static final int mini_essay_175 = 0x7f120483;
        public static final int mini_essay_176 = 0x7f120484;
        public static final int mini_essay_177 = 0x7f120485;
        public static final int mini_essay_178 = 0x7f120486;
        public static final int mini_essay_179 = 0x7f120487;
        public static final int mini_essay_180 = 0x7f120488;
        public static final int mini_essay_181 = 0x7f120489;
        public static final int mini_essay_182 = 0x7f12048a;
        public static final int mini_essay_183 = 0x7f12048b;
        public static final int mini_essay_184 = 0x7f12048c;
        public static final int mini_essay_185 = 0x7f12048d;
        public static final int mini_essay_186 = 0x7f12048e;
        public static final int mini_essay_187 = 0x7f12048f;
        public static final int mini_essay_188 = 0x7f120490;
        public static final int mini_essay_189 = 0x7f120491;
        public static final int mini_essay_190 = 0x7f120492;
        public static final int mini_essay_191 = 0x7f120493;
        public static final int mini_essay_192 = 0x7f120494;
        public static final int mini_essay_193 = 0x7f120495;
        public static final int mini_essay_194 = 0x7f120496;
        public static final int mini_essay_195 = 0x7f120497;
        public static final int mini_essay_196 = 0x7f120498;
        public static final int mini_essay_197 = 0x7f120499;
        public static final int mini_essay_198 = 0x7f12049a;
        public static final int mini_essay_199 = 0x7f12049b;
        public static final int mini_essay_200 = 0x7f12049c;
        public static final int mini_essay_201 = 0x7f12049d;
        public static final int mini_essay_202 = 0x7f12049e;
        public static final int mini_essay_203 = 0x7f12049f;
        /**
         * No field here is named mini_essay_204. The value still rises by one from
         * mini_essay_203's 0x7f12049f, so the suffix gap does not show in the numbers.
         */
        public static final int mini_essay_205 = 0x7f1204a0;
        public static final int mini_essay_206 = 0x7f1204a1;
        public static final int mini_essay_207 = 0x7f1204a2;
        public static final int mini_essay_208 = 0x7f1204a3;
        public static final int mini_essay_209 = 0x7f1204a4;
        public static final int mini_essay_210 = 0x7f1204a5;
        public static final int mini_essay_211 = 0x7f1204a6;
        public static final int mini_essay_212 = 0x7f1204a7;
        public static final int mini_essay_213 = 0x7f1204a8;
        public static final int mini_essay_214 = 0x7f1204a9;
        public static final int mini_essay_215 = 0x7f1204aa;
        public static final int mini_essay_216 = 0x7f1204ab;
        public static final int mini_essay_217 = 0x7f1204ac;
        public static final int mini_essay_218 = 0x7f1204ad;
        public static final int mini_essay_219 = 0x7f1204ae;
        public static final int mini_essay_220 = 0x7f1204af;
        public static final int mini_essay_221 = 0x7f1204b0;
        public static final int mini_essay_222 = 0x7f1204b1;
        public static final int mini_essay_223 = 0x7f1204b2;
        public static final int mini_essay_224 = 0x7f1204b3;
        public static final int mini_essay_225 = 0x7f1204b4;
        public static final int mini_essay_226 = 0x7f1204b5;
        /**
         * The two-digit suffixes 40 to 43 come last because "4" sorts after "2", even though they
         * are numerically smaller than 158. They continue the run at 0x7f1204b6 through
         * 0x7f1204b9.
         */
        public static final int mini_essay_40 = 0x7f1204b6;
        public static final int mini_essay_41 = 0x7f1204b7;
        public static final int mini_essay_42 = 0x7f1204b8;
        public static final int mini_essay_43 = 0x7f1204b9;
        /**
         * The profile_about_ run holds 22 consecutive values, from 0x7f1205a9 to 0x7f1205be, which
         * is a difference of 21. The block of profile_ fields sits well above the mini_essay_ run,
         * and the 0xf0 steps between 0x7f1204b9 and 0x7f1205a9 are not declared in this class.
         */
        public static final int profile_about_body_type = 0x7f1205a9;
        public static final int profile_about_college = 0x7f1205aa;
        public static final int profile_about_drink = 0x7f1205ab;
        public static final int profile_about_education = 0x7f1205ac;
        public static final int profile_about_ethnicity = 0x7f1205ad;
        /**
         * Names are used as declared. Renaming any field here changes the identifier that every
         * reading class must use, so a rename breaks compilation wherever the old name is still
         * referenced.
         */
        public static final int profile_about_excercise = 0x7f1205ae;
        public static final int profile_about_eyes = 0x7f1205af;
        public static final int profile_about_faith = 0x7f1205b0;
        public static final int profile_about_hair = 0x7f1205b1;
        public static final int profile_about_has_kids = 0x7f1205b2;
        public static final int profile_about_height = 0x7f1205b3;
        public static final int profile_about_income = 0x7f1205b4;
        public static final int profile_about_languages = 0x7f1205b5;
        public static final int profile_about_occupation = 0x7f1205b6;
        public static final int profile_about_pets = 0x7f1205b7;
        public static final int profile_about_political_views = 0x7f1205b8;
        public static final int profile_about_relationships = 0x7f1205b9;
        public static final int profile_about_religion_attitude = 0x7f1205ba;
        public static final int profile_about_sign = 0x7f1205bb;
        public static final int profile_about_smoke = 0x7f1205bc;
        public static final int profile_about_sports = 0x7f1205bd;
        public static final int profile_about_wants_kids = 0x7f1205be;
        /**
         * The profile_looking_ run starts four values past profile_about_wants_kids at 0x7f1205be.
         * That means 0x7f1205bf to 0x7f1205c2 are not declared here. The run's 19 fields are
         * consecutive up to 0x7f1205d5.
         */
        public static final int profile_looking_body_type = 0x7f1205c3;
        public static final int profile_looking_drink = 0x7f1205c4;
        public static final int profile_looking_education = 0x7f1205c5;
        public static final int profile_looking_ethnicity = 0x7f1205c6;
        public static final int profile_looking_eyes = 0x7f1205c7;
        public static final int profile_looking_faith = 0x7f1205c8;
        public static final int profile_looking_hair = 0x7f1205c9;
        public static final int profile_looking_has_kids = 0x7f1205ca;
        public static final int profile_looking_height = 0x7f1205cb;
        public static final int profile_looking_income = 0x7f1205cc;
        public static final int profile_looking_languages = 0x7f1205cd;
        public static final int profile_looking_occupation = 0x7f1205ce;
        public static final int profile_looking_relationships = 0x7f1205cf;
        public static final int profile_looking_religion_attitude = 0x7f1205d0;
        public static final int profile_looking_seeking = 0x7f1205d1;
        public static final int profile_looking_smoke = 0x7f1205d2;
        /**
         * profile_looking_to and profile_looking_years_old are the last two entries of this run,
         * at 0x7f1205d3 and 0x7f1205d5 with wants_kids between them.
         */
        public static final int profile_looking_to = 0x7f1205d3;
        public static final int profile_looking_wants_kids = 0x7f1205d4;
        public static final int profile_looking_years_old = 0x7f1205d5;
        /**
         * profile_ownwords_ starts at 0x7f1205d7, leaving 0x7f1205d6 undeclared here. It holds ten
         * consecutive values, ending at 0x7f1205e0 for profile_ownwords_religion.
         */
        public static final int profile_ownwords_ethnic = 0x7f1205d7;
        public static final int profile_ownwords_favorite_things = 0x7f1205d8;
        public static final int profile_ownwords_for_fun = 0x7f1205d9;
        public static final int profile_ownwords_headline = 0x7f1205da;
        public static final int profile_ownwords_hot_spots = 0x7f1205db;
        public static final int profile_ownwords_last_read = 0x7f1205dc;
        public static final int profile_ownwords_my_education = 0x7f1205dd;
        public static final int profile_ownwords_occupation = 0x7f1205de;
        public static final int profile_ownwords_pets = 0x7f1205df;
        public static final int profile_ownwords_religion = 0x7f1205e0;
        /**
         * This field and profile_seeking_range_to_formatted are consecutive, at 0x7f1205e3 and
         * 0x7f1205e4. Two values after profile_ownwords_religion are skipped before them.
         */
        public static final int profile_seeking_range_to = 0x7f1205e3;
        public static final int profile_seeking_range_to_formatted = 0x7f1205e4;
        /**
         * search_menu_title and the next field sit far above the profile_ fields and apart from
         * each other, at 0x7f120645 and 0x7f1206b4. Neither follows on from a neighbour, so
         * neither can be reached by adding an offset to another field.
         */
        public static final int search_menu_title = 0x7f120645;
        public static final int status_bar_notification_info_overflow = 0x7f1206b4;
        /**
         * and and at are declared after status_bar_notification_info_overflow, but their values,
         * 0x7f12004c and 0x7f120054, are among the lowest in StringIds. They fall between the abc_
         * run and cms. This is the one place where declaration order and value order disagree, so
         * code that assumes the fields are declared in ascending order would go wrong here.
         */
        public static final int and = 0x7f12004c;
        public static final int at = 0x7f120054;
        /**
         * within and women are consecutive, 0x7f1207d8 and 0x7f1207d9, and hold the two highest
         * values in StringIds. status_bar_notification_info_overflow, at 0x7f1206b4, is the next
         * highest.
         */
        public static final int within = 0x7f1207d8;
        public static final int women = 0x7f1207d9;
    }

    /**
     * Its single field starts with the prefix 0x7f03 rather than 0x7f12, so it cannot equal any
     * StringIds value. Code that compares against both groups can rely on that separation as long
     * as the prefixes stay as written.
     */
    public static final class ResponseCodeIds {

        /**
         * As a Java int this is 2130903041: 127 × 16777216 = 2130706432, then 3 × 65536 = 196608,
         * then 1, which together give the total. It is positive and lower than every StringIds
         * value.
         */
        public static final int responseCodes = 0x7f030001;
    }
}
