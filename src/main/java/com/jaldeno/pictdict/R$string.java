package com.jaldeno.pictdict;

/**
 * Generated string resource ids; the values must match the compiled resources and are not edited
 * by hand.
 */
public final class R$string {
    public static final int BadData=2131034144;
    public static final int CPen=2131034123;
    public static final int CPenDownload=2131034124;
    public static final int DeleteSnd=2131034129;
    public static final int DownloadNoSpace=2131034139;
    public static final int DownloadTarget=2131034140;
    public static final int DownloadTargetMem=2131034141;
    /**
     * The language names follow alphabetical order, but the Japanese kana and kanji ids are out of
     * order, so the ids can't be computed from a language's position.
     */
    public static final int LANG_ALBANIAN=2131034145;
    public static final int LANG_ARABIC=2131034146;
    public static final int LANG_ARMENIAN=2131034147;
    public static final int LANG_AZERI=2131034148;
    public static final int LANG_BENGALI=2131034149;
    public static final int LANG_BOSNIAN=2131034150;
    public static final int LANG_BULGARIAN=2131034151;
    public static final int LANG_CHINESE=2131034152;
    public static final int LANG_CROATIAN=2131034153;
    public static final int LANG_CROATIAN_LATIN=2131034154;
    public static final int LANG_CZECH=2131034155;
    public static final int LANG_DANISH=2131034156;
    public static final int LANG_DUTCH=2131034157;
    public static final int LANG_ENGLISH=2131034158;
    public static final int LANG_ESTONIAN=2131034159;
    public static final int LANG_FARSI=2131034160;
    public static final int LANG_FINNISH=2131034161;
    public static final int LANG_FRENCH=2131034162;
    public static final int LANG_GERMAN=2131034163;
    public static final int LANG_GREEK=2131034164;
    public static final int LANG_HEBREW=2131034165;
    public static final int LANG_HINDI=2131034166;
    public static final int LANG_HUNGARIAN=2131034167;
    public static final int LANG_INDONESIAN=2131034168;
    public static final int LANG_ITALIAN=2131034169;
    public static final int LANG_JAPANESE=2131034170;
    public static final int LANG_JAPANESE_KANA=2131034172;
    public static final int LANG_JAPANESE_KANJI=2131034171;
    public static final int LANG_JAPANESE_ROMANJI=2131034173;
    public static final int LANG_KOREAN=2131034174;
    public static final int LANG_LATVIAN=2131034175;
    public static final int LANG_LITHUANIAN=2131034176;
    public static final int LANG_NORWEGIAN=2131034177;
    public static final int LANG_POLISH=2131034178;
    public static final int LANG_PORTUGUESE=2131034179;
    public static final int LANG_ROMANIAN=2131034180;
    public static final int LANG_RUSSIAN=2131034181;
    public static final int LANG_SERBIAN=2131034182;
    public static final int LANG_SERBIAN_LATIN=2131034183;
    public static final int LANG_SLOVAK=2131034184;
    public static final int LANG_SPANISH=2131034185;
    public static final int LANG_SWEDISH=2131034186;
    public static final int LANG_TAGALOG=2131034187;
    public static final int LANG_THAI=2131034188;
    public static final int LANG_TURKISH=2131034189;
    public static final int LANG_UKRAINIAN=2131034190;
    public static final int LANG_VIETNAMESE=2131034191;
    /**
     * RateMsg, RateNow and RateLater are numbered in the reverse of their alphabetical order; code
     * must use the names, not assume sequence.
     */
    public static final int RateLater=2131034210;
    public static final int RateMsg=2131034208;
    public static final int RateNow=2131034209;
    public static final int StrBtnDownload=2131034136;
    public static final int StrBtnDownloading=2131034138;
    public static final int StrDownloadFailed=2131034143;
    public static final int StrDownloadSucceed=2131034142;
    public static final int StrMessage=2131034137;
    public static final int StrSDcard=2131034130;
    public static final int StrSDcardInsert=2131034131;
    public static final int StrSDcardPath=2131034133;
    public static final int StrSDcardReadOnly=2131034132;
    public static final int StrTVStatusLoc=2131034135;
    public static final int StrTVStatusSize=2131034134;
    public static final int TrueVoice=2131034122;
    public static final int about_app_copyright=2131034121;
    public static final int app_name_pictdict=2131034120;
    public static final int application_error=2131034114;
    public static final int buy_button=2131034117;
    public static final int check_license=2131034112;
    public static final int checking_license=2131034113;
    public static final int color_solid=2131034205;
    public static final int color_transparent=2131034206;
    public static final int jaldeno=2131034119;
    public static final int exit=2131034127;
    public static final int explain=2131034194;
    public static final int fragment_search=2131034193;
    public static final int keyDlgTitle=2131034125;
    public static final int keyWrongDlgTitle=2131034126;
    public static final int lang_not_supported=2131034207;
    public static final int no_thanks=2131034211;
    public static final int quit_button=2131034118;
    public static final int retry=2131034128;
    public static final int settings=2131034192;
    public static final int translate=2131034195;
    public static final int unlicensed_dialog_body=2131034116;
    public static final int unlicensed_dialog_title=2131034115;
    /**
     * The update interval labels are not in id order by length: 15m, 30m, 1h, 6h, 12h, never run
     * from 2131034198 to 2131034203.
     */
    public static final int update_12h=2131034202;
    public static final int update_15m=2131034198;
    public static final int update_1h=2131034200;
    public static final int update_30m=2131034199;
    public static final int update_6h=2131034201;
    public static final int update_never=2131034203;
    public static final int widget_background=2131034204;
    public static final int widget_name=2131034196;
    public static final int widget_update=2131034197;
}
