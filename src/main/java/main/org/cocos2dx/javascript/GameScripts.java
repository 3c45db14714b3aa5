package main.org.cocos2dx.javascript;

/**
 * Values shared between the Java shell and the game: the rewarded video placement, the event that
 * waits for a reward, and the script that hands each event to the game.
 */
public class GameScripts {
    /** Placeholder: the real placement id of the rewarded video goes here. */
    public static String rewardVideoAdId = "reward_video_placement_id";
    /** The game event waiting for a reward; "" when none. Never null. */
    public static String rewardEvent = "";

    public static String idiomHintScript = "cc.game.emit(\"IDIOMHINT\")";
    public static String idiomHpScript = "cc.game.emit(\"IDIOMHP\")";
    public static String idiomMainMenuHpScript = "cc.game.emit(\"IDIOMMainMenuHP\")";
    public static String njjzwGetDaanScript = "cc.game.emit(\"NJJZW_GETDAAN\")";
    public static String njjzwGetGoldScript = "cc.game.emit(\"NJJZW_GETGOLD\")";
    public static String starGetBestScript = "cc.game.emit(\"STAR_GET_BEST\")";
    public static String starGetLibaoScript = "cc.game.emit(\"STAR_GET_LIBAO\")";
    public static String starGetHsScript = "cc.game.emit(\"STAR_GET_HS\")";
    public static String starGetFuhuoScript = "cc.game.emit(\"STAR_GET_FUHUO\")";
    public static String starGetMofaScript = "cc.game.emit(\"STAR_GET_MOFA\")";
    public static String starGetHyhScript = "cc.game.emit(\"STAR_GET_HYH\")";
    public static String blockZhadanScript = "cc.game.emit(\"BLOCK_ZHADAN\")";
    public static String lbxZhadanScript = "cc.game.emit(\"LBX_ZHADAN\")";
    public static String blockGetMofaScript = "cc.game.emit(\"BLOCK_GET_MOFA\")";
    public static String blockGetHyhScript = "cc.game.emit(\"BLOCK_GET_HYH\")";
    public static String blockGetFuhuoScript = "cc.game.emit(\"BLOCK_GET_FUHUO\")";
    public static String hexGetFuhuoScript = "cc.game.emit(\"HEX_GET_FUHUO\")";
    public static String hexGetHyhScript = "cc.game.emit(\"HEX_GET_HYH\")";
    public static String hexGetMofaScript = "cc.game.emit(\"HEX_GET_MOFA\")";
    public static String russiaFuhuoScript = "cc.game.emit(\"RUSSIA_FUHUO\")";
}
