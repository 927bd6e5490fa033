package app.config;

/**
 * Preference keys shared by several screens, and the index letters of the bookshelf per app
 * language.
 */
public class ConfigKeys {
    /** 1 when the signed-in user is VIP. */
    public static final String KEY_USER_IS_VIP = "key_user_is_vip";
    /** 0: the home gold menu always shows; 1: it shows when KEY_GOLD_MENU_SWITCH is 1. */
    public static final String KEY_GOLD_MENU_MODE = "key_gold_menu_mode";
    public static final String KEY_GOLD_MENU_SWITCH = "key_gold_menu_switch";
    /** The bookshelf banner's ad format. */
    public static final String BOOKSHELF_AD_KEY = "key_bookshelf_ad";

    public static final String[] ALPHABET_EN = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final String[] ALPHABET_RU = {"А", "Б", "В", "Г", "Д", "Е", "Ё", "Ж", "З", "И", "Й", "К", "Л",
            "М", "Н", "О", "П", "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я"};
    public static final String[] ALPHABET_DE = {"A", "Ä", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "Ö", "P", "Q", "R", "S", "T", "U", "Ü", "V", "W", "X", "Y", "Z"};
    public static final String[] ALPHABET_IT = ALPHABET_EN;
    public static final String[] ALPHABET_PT = ALPHABET_EN;
    public static final String[] ALPHABET_ES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "Ñ", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
}
