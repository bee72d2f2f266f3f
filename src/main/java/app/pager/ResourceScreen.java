/*
 * Runs a side-scrolling fighting game on a full-screen MIDP canvas, covering the intro, the menus,
 * stepped image loading and stage play. A polling loop in runStandalone calls update() to advance
 * the current screen. It then acts on the one-shot key flags and heldKeys bits that onKey and
 * keyReleased set, and finally calls repaint(). drawContent draws whichever screen screenState
 * names. Every screen change goes through setState, which frees and loads that screen's images.
 * During play, spawnObject fills the shared per-slot arrays, update moves them and orders them in
 * entitySlots, and drawContent spawns the timed waves and draws in that order; a single boolean in
 * the FeeState record store is written by respond and read by deviceInfo.
 */
package app.pager;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.LoaderCanvas;

/**
 * 游戏主画布：主循环、菜单输入处理与付费状态存取，按当前界面状态绘制各个画面。
 *
 * It covers the intro slide, stepped image loading for two stages, and the play loop for the
 * player, its shot and 23 enemy slots. Held keys are tracked as bits in heldKeys, and images are
 * loaded or freed as screenState changes. Most fields are static, so they are shared by all
 * instances and keep their values when a new instance is made.
 */
public final class ResourceScreen
        extends LoaderCanvas
        implements CommandListener {

    /**
     * Stage background, loaded as "/back" + level + ".png" by setState(8) or by the loader.
     * drawContent tiles two copies of it at backgroundOffset. Entering state 2 or 9 drops it
     * before the menu images load.
     */
    private Image backImage;
    /**
     * Splash image "/Logo3.png" from loadLogos, drawn centred at the top once introTimer reaches
     * 40 in state 1. Stage 1 loader count 1 drops it, and nothing shown here loads it again.
     */
    private Image logoImage;

    // 屏幕尺寸
    private int screenWidth;
    private int screenHeight;

    /**
     * Paint counter for the splash in state 1. loadLogos starts it at -8, so the splash branch in
     * drawContent runs 8 extra paints before it counts the 20 that end in setState(2). Only the
     * constructor and loadLogos set it, so this countdown happens once per instance.
     */
    private int introFrameCounter;
    /**
     * DirectGraphics handle, fetched again from the current Graphics on every drawImageMirrored
     * call instead of being kept across paints.
     */
    private DirectGraphics directGraphics;
    private boolean paused;
    private Random random;           // 随机数生成器
    private boolean running;         // 为 false 时忽略确认输入
    /**
     * When set, drawContent draws cursorImage at (160, 160). update flips it every other play
     * frame while the field is clear and the player is left of x 120. It is cleared in every other
     * case, and also while levelTimer is past 350.
     */
    private boolean blinkState;

    // 字体资源
    private Font font;               // 小号系统字体
    /**
     * Spacing unit for the help lines and pause-menu items, which step fontHeight + 2 pixels per
     * row. It comes from the default font, while drawing uses the small font set in drawContent.
     */
    private int fontHeight;          // 默认字体高度

    /**
     * Values handled here: 0 start, 1 intro, 2 main menu, 5 help, 7 loader, 8 play, 20 role select
     * and 21 pause menu; the input code also has cases for 3, 4, 6 and 14. It is static, so a new
     * instance starts in whatever state the last one left. Change it only through setState, so
     * that the per-state resets and image swaps run.
     */
    private static int screenState = 0;       // 当前界面状态
    /**
     * Minimum milliseconds between frames in runStandalone. setState writes 60 back on every
     * change, so any other value lasts only until the next state change.
     */
    private static int frameDelay = 60;  // 主循环帧间隔（毫秒）
    /**
     * Loader counter for state 7, also turned into the progress bar by drawContent. setState,
     * releaseAllImages and the role-select confirm all set it back to 0.
     */
    private static int loadStep = 0;
    /**
     * Keys currently held: 0x8 pound, 0x400 star, 0x10000 key 0, and key n from 1 to 9 at 0x10000
     * << n, so key 1 is 0x20000 and key 9 is 0x2000000. The up, left, fire, right and down game
     * actions share the bits of keys 2, 4, 5, 6 and 8. onKey sets bits, while keyReleased and
     * showNotify clear them.
     */
    private static int heldKeys = 0;   // 当前按键状态位
    /**
     * Last result of getGameAction, kept between calls. keyReleased reads it after its key switch.
     */
    private static int gameAction = 0;
    /**
     * Set by soft key -6 in onKey. runStandalone handles it ahead of every other input flag and
     * clears it at the end of that branch, whatever the state.
     */
    private static boolean pendingAction = false;
    /**
     * Set by soft key -7 and handled as the back action. It is checked after pendingAction and
     * before firePressed, and cleared after its switch.
     */
    private static boolean pendingMenuAction = false;
    private static boolean firePressed = false;       // 确认键按下标志
    private static boolean upPressed = false;       // 向上方向键按下标志
    private static boolean downPressed = false;       // 向下方向键按下标志
    private static boolean leftPressed = false;       // 向左方向键按下标志
    private static boolean rightPressed = false;            // 向右方向键按下标志
    /**
     * Frame counter for the intro (state 1) and for state 3. setState zeroes it on entering states
     * 1, 2 and 9. hideNotify winds it back so the logos play again.
     */
    private static int introTimer = 0;
    /**
     * Kind of the player's shot, and also the index into shotImages. It is 0 after a swing
     * (startShot mode 0), 1 for the shot from a type 26 item, 3 from a broken type 11 and 4 from a
     * broken type 12. Kind 0 has no movement case and is never drawn or tested for hits.
     */
    private static int shotType = 0;
    private static int menuSelection = 0;    // 菜单选中索引
    /**
     * Pause-menu labels, rebuilt on every paint of state 21 and indexed by menuSelection.
     */
    private static String[] menuItems = null;

    // 图片资源
    private Image[] backImages;
    /**
     * Marker drawn at (160, 160) while blinkState is set. It is loaded once, at loader count 21.
     */
    private Image cursorImage;
    /**
     * Main-menu backdrop "/menu.png". It is loaded on entering state 2 or 9, and dropped on
     * entering state 8, at stage 1 loader count 1 and by the role-select confirm.
     */
    private Image menuImage;
    private int animTick;
    // game state
    private static Image menuOverlay;
    /**
     * Small icon drawn once per spare life along the bottom bar.
     */
    private static Image lifeIconImage;
    /**
     * Only index 0 is used here. It starts true, and each confirm in state 4 flips it.
     */
    private static boolean[] flags = new boolean[3];
    private static int helpPage = 0;    // 选项索引（0-7 循环）
    /**
     * Per-slot x step, added to enemyX each frame after the state switch in update has set it.
     * Like the other per-slot arrays it has 30 entries, of which play uses 23.
     */
    private static int[] enemyVelX = new int[30];
    /**
     * Frame-range tables indexed by enemyType. Whichever state the current slot is in replaces
     * them, and their length differs per state.
     */
    private static int[] enemyFrameMax = null;
    private static int[] enemyFrameMin = null;
    //-----------------------------------------------------------------------------
    //玩家属性
    private Image[] playerFrames;
    /**
     * Spare lives, drawn as icons. resetState sets 2, and loseLife takes one when energy runs out.
     * resetGame checks whether it is still 2 to pick the opening entry over the respawn.
     */
    private static int lifeCount = 0;

    // 角色位置与动作
    private static int playerX;
    /**
     * Centre y of the player sprite. It leaves baseY during jumps, knock-backs and while lying
     * down.
     */
    private static int playerY;
    /**
     * Player ground line, used for every enemy contact test, for the jump limits, the shadow and
     * the depth sort. resetGame sets 120, and each walking frame copies playerY into it.
     */
    private static int baseY;
    /**
     * Player x step in pixels per frame. Held keys, actions and enemy contact set it, and
     * collision sides zero it. update adds it before the action switch, so a value set in that
     * switch moves the player on the next frame.
     */
    private static int moveX;
    /**
     * Player y step in pixels per frame; negative values move up the screen.
     */
    private static int moveY;
    /**
     * Player health, 0 to 6. Each knock-back takes 1, and items 23 and 24 restore it. loseLife
     * acts only once it is 0 or less, and the bar in drawContent is energy * 6 + 30 pixels wide.
     */
    private static int energy;
    /**
     * Frame counter read by the timed actions 7 to 10, 11 to 14 and 20 to 21. Actions 20 and 21
     * pin it at 100 when they land with a combo queued, which starts an 11-frame slide.
     */
    private static int actionTimer = 0;
    /**
     * Counts the frames of the stage-end wait in update and the paints of the game-over message in
     * drawContent. Each path sets it back to 0 when its wait finishes.
     */
    private static int endTimer = 0;
    /**
     * Frame counter for the pickup pose (action 22). It returns to 0 when the pose ends.
     */
    private static int phaseCount = 0;
    /**
     * Frames spent lying in actions 17 and 18. After more than 5 the player stands up at baseY and
     * loseLife runs.
     */
    private static int lieTimer = 0;
    /**
     * Queued air follow-up: 0 none, 1 set by fire during the rising jump (action 5), 2 set by fire
     * during action 7 or by resetGame for the respawn drop. Actions 7 to 10 clear it every frame.
     * Actions 20 and 21 read it to decide how to land.
     */
    private static int comboSide = 0;
    /**
     * Player action, which is also the index into playerFrames, so it must stay within 0 to 22.
     * Values: 0 idle, 1 to 4 walk, 5 jump up, 6 fall, 7 to 10 a four-frame sequence, 11 to 14
     * attack, 15 and 16 knock-back, 17 and 18 lying, 19 holding an enemy, 20 and 21 airborne, 22
     * pickup.
     */
    private static int actionId;

    // 游戏状态标志
    private boolean canLoseEnergy;
    /**
     * True while the player is in play. Enemies in state 0 notice the player only while it is set,
     * and drawContent skips the player sprite while it is clear.
     */
    private boolean alive;
    private boolean facingLeft;      // 角色是否面向左
    /**
     * Set when an action 7 hit lands, so that one action 7 deals its damage once. Walking clears
     * it, and so does a finisher, which starts a fresh action 7.
     */
    private boolean dropping;

    /**
     * Per-slot enemy state; play uses slots 0 to 22. Meanings follow the code: 0 patrol, 1 attack,
     * 2 held, 3 stagger, 4 launched, 5 down, 6 getting up, 7 windup, 8 chase, 9 retreat, 10
     * shuffle, 11 to 15 drop and throw, 16 and 17 jump and dash, 20 rest, 21 and 22 thrown, 23
     * bob, 30 breaking.
     */
    private static int[] enemyState;
    /**
     * Current animation frame per slot. It indexes the frame array of the slot's type when
     * drawing, and update keeps it within the range tables of the slot's state.
     */
    private static int[] enemyFrame;
    /**
     * Type per slot, set by spawnObject. It is the index into typeHealth, enemyWidths,
     * enemyHeights, enemyScore, the hit half-extents and the frame range tables, so it must fit
     * every table the slot's code reads.
     */
    private static int[] enemyType;
    /**
     * Sprite centre x per slot. resetState parks unused slots at -50.
     */
    private static int[] enemyX;
    private static int[] enemyY;
    /**
     * Starting health for types 0 to 26, copied into enemyHealth by spawnObject. Types 0 and 7
     * start at 100, exactly the width of the bar drawContent draws for them.
     */
    private static int[] typeHealth;
    /**
     * Current health per slot. spawnObject overwrites a slot's starting value with typeHealth. The
     * launch and removal checks test it against 1, and drawContent uses it directly as the width
     * of the boss bar.
     */
    private static int[] enemyHealth;
    /**
     * Points per type, added to score when a defeated enemy leaves state 5. It has 23 entries, so
     * only types 0 to 22 can score through that path.
     */
    private static int[] enemyScore;
    /**
     * Player score, drawn at the bottom right. resetState sets it to 0, defeats add enemyScore,
     * and a type 25 item adds 40.
     */
    private static int score;
    /**
     * Per-slot y step, added to enemyY together with enemyVelX after the state switch.
     */
    private static int[] enemyVelY;
    private static int[] enemyCounterM;
    private static int[] buffTable;
    /**
     * Arc direction for a launched enemy in state 4: 0 while it rises, and 1 once it is 10 or more
     * above enemyBaseY. State 5 resets it.
     */
    private static int[] enemyArcPhase;
    /**
     * Counts shuffle cycles in state 10. For types 1 and 2 in state 20 it also records whether
     * their jump has happened yet: 0 before and 1 after.
     */
    private static int[] enemyTimerB;
    /**
     * 0 while a type 1 or 2 enemy rises in state 16 and 1 once it falls. It also picks the dash
     * for type 2. The jump landing and the state 20 exits reset it.
     */
    private static int[] enemyJumpPhase;
    /**
     * Windup cycles in state 7, and for type 5 the attack cycles in state 1.
     */
    private static int[] enemyAttackTimer;
    /**
     * Pause cycles after a throw (state 14). Types 1, 2 and 14 also clear it when they first start
     * chasing.
     */
    private static int[] enemyTimerC;
    /**
     * Reference height per slot. Most states copy enemyY into it every frame, so during jumps,
     * launches, holds and lying it keeps the height the move began at. Shadows, the depth sort and
     * getCollisionSide measure from it.
     */
    private static int[] enemyBaseY;
    /**
     * Cycle counter shared by several states: hold, stagger, down and get-up, the type 7 and 8
     * attacks, and the frames of a breaking container (state 30). Each state sets it back to 0
     * when it hands over.
     */
    private static int[] enemyStateTimer;
    /**
     * Counts the player's hits on this slot toward the four-hit finisher. Walking clears it.
     */
    private static int[] enemyHitCount;
    /**
     * Cycle counter for type 14 attacks, for state 20 rests and for the state 23 bob. State 30
     * clears it.
     */
    private static int[] enemyCounterC;
    /**
     * Windup cycles for type 14 in state 7.
     */
    private static int[] enemyChargeTimer;
    /**
     * Whether each slot is in use. spawnObject takes the first free slot of its range, and the
     * play loop runs logic only for live slots.
     */
    private boolean[] enemyAlive;
    /**
     * Direction per slot, taken by spawnObject from its last argument. Most movement code steps
     * toward smaller x while it is true; state 15 is the exception.
     */
    private boolean[] enemyFacingLeft;
    /**
     * Frames for type 7. Only the stage 2 wave at levelTimer 350 loads them.
     */
    private Image[] enemy7Images;
    private Image[] enemy10Images;
    /**
     * Ten frames for type 0. They are loaded at stage 1 loader count 3 and dropped at stage 2
     * count 3.
     */
    private Image[] enemy0Images;
    /**
     * Frames for types 1, 2 and 14. They are loaded at stage 1 count 13 and at stage 2 count 14,
     * and dropped by the stage 2 wave at 300.
     */
    private Image[] enemy1Images;
    /**
     * Frames for types 6, 13 and 15. The stage 1 wave at 325 and the stage 2 wave at 300 drop
     * them.
     */
    private Image[] enemy2Images;
    /**
     * Two frames for the breakable types 11 and 12, loaded at stage 1 count 4.
     */
    private Image[] enemy3Images;
    /**
     * Frames for types 3, 4 and 5. The type 18 shadow also takes its size from these.
     */
    private Image[] enemy4Images;
    /**
     * Frames for types 8 and 9, loaded at stage 1 count 5 together with enemy4Images.
     */
    private Image[] enemy8Images;
    /**
     * Frames shared by the containers, types 19 to 22.
     */
    private Image[] enemy19Images;
    /**
     * Single frame for the type 18 projectile.
     */
    private Image[] enemy18Images;
    /**
     * Item images for types 23 to 26, loaded together at loader count 22.
     */
    private Image enemy23Image;
    private Image enemy24Image;
    private Image enemy25Image;
    private Image enemy26Image;
    /**
     * Status-bar image drawn at y 282 in play. setState(8) and the loaders load it only when it is
     * missing.
     */
    private Image stateImage;
    /**
     * Per-type horizontal tolerance. In the state 8 chase, half of it is the x gap within which
     * the enemy backs off instead of closing in.
     */
    private int[] enemyHeights;
    /**
     * Per-type vertical offset. Half of it, added to enemyY or enemyBaseY, gives the ground line
     * that the chase, the depth sort and getCollisionSide compare with the player's baseY + 16. It
     * has 27 entries, one for every type including the items.
     */
    private int[] enemyWidths;
    /**
     * Stage progress. It rises by 1 per scrolled frame and by 3 per wave, drawContent matches it
     * against the wave tables, and past 350 it also counts every frame toward the stage end.
     */
    private int levelTimer;
    /**
     * Stage number, 1 or 2. It picks the loader branch, the background file and the wave table.
     */
    private int level;
    /**
     * Set by loseLife when energy runs out with no lives left. While set, player movement and
     * stage progress stop and drawContent runs the game-over countdown.
     */
    private boolean gameOver;
    private boolean gameCleared;
    /**
     * Horizontal position of the tiled background. It falls by scrollSpeed each play frame and
     * wraps back to 0 past -261.
     */
    private int backgroundOffset;
    /**
     * View scroll per frame, 0 or 4. Containers and items step by its negative so they stay fixed
     * to the ground.
     */
    private int scrollSpeed;
    /**
     * True when no live slot holds a type that blocks progress. It is recomputed in every play
     * update, and it gates scrolling, levelTimer progress and the waves.
     */
    private boolean allClear;
    /**
     * Set by update in the clear-field branch while the player is at or left of x 120. drawContent
     * clears it on every play paint.
     */
    private boolean atEdge;
    private boolean inDialog;        // 为 true 时主循环不调用 update()
    /**
     * Set after loader count 22 so that the single images of counts 21 and 22 load only once per
     * instance.
     */
    private boolean imagesLoaded;
    /**
     * Shot centre x. Shots are removed once it leaves 0 to 240.
     */
    private static int shotX;
    private static int shotY;
    /**
     * Whether a shot of kind 1, 3 or 4 exists. startShot sets it for every mode except 0, and
     * leaving 0 to 240, resetState and loseLife clear it.
     */
    private boolean shotActive;
    /**
     * Direction of the shot. A true value moves it 14 px left per frame.
     */
    private boolean shotFacingLeft;
    /**
     * Set on swing frames and by startShot mode 0. While it is set, the first attack frame starts
     * no new swing and chargeLevel is held at 0. It clears after four frames.
     */
    private boolean shotBlocked;
    private boolean swingFacingLeft;
    /**
     * Frame counter that drives blinkState. It restarts from 0 whenever the blink conditions fail.
     */
    private static int clock;
    /**
     * Frames for which shotBlocked has been set. It resets at 4.
     */
    private static int blockTimer;
    private static int[] jumpX;
    private static int[] jumpY;
    private static int slotVisitCount;
    /**
     * 1 while a shot from a type 26 item is held beside the player. It returns to 0 when that shot
     * is launched, and when an attack reaches its fifth frame.
     */
    private static int attackMode;
    /**
     * Shot phase. startShot sets 1, during which a type 1 shot waits beside the player; 2 means it
     * flies. The first attack frame sets 0 right after a swing.
     */
    private static int attackPhase;
    /**
     * Five shot images indexed by shotType.
     */
    private Image[] shotImages;
    /**
     * Set while the player stands on an item. The first attack frame then takes the item instead
     * of starting a swing.
     */
    private boolean itemInReach;
    private boolean effectDone;
    /**
     * Draw order rebuilt every play frame: enemy slot numbers by ground line, -2 for the player,
     * and -3 for empty slots at the end.
     */
    private static int[] entitySlots;
    /**
     * Scratch values for the two insertion sorts and the player-marker placement in update, held
     * as static fields.
     */
    private static int sortKey;
    private static int sortIndex;
    private static int insertPos;
    /**
     * 1 while a type 1 shot waits on the player's right, 2 on the left. shotBlocked holds it at 0,
     * and attack frames 2 to 4 set shotBlocked only while it is 0.
     */
    private static int chargeLevel;
    /**
     * Set when the menu starts a game. While it is set, drawContent draws only errorMessage on a
     * white screen. onFinished clears it.
     */
    private boolean busy;
    /**
     * Text drawn while busy is set. onFinished fills it when its check fails.
     */
    private String errorMessage;
    private int roleIndex;           // 角色选择索引（0-2 循环）
    /**
     * x of the first and third menu rows. update slides it from 0 to slideEndX, 4 px per frame.
     */
    private int leftSlotX;

    // 面板布局参数
    private int middleSlotX;
    /**
     * y of the first menu row. Later rows follow at 30 px steps.
     */
    private int slotBaseY;
    /**
     * x where the menu slide stops.
     */
    private int slideEndX;
    /**
     * Offset, added to fontHeight, of the help page title.
     */
    private int helpTitleY;
    /**
     * y of the first help line.
     */
    private int helpTextY;
    /**
     * Role icons, one per roleIndex, drawn on the role-select screen and at the left of the status
     * bar.
     */
    private Image[] roleIcons;
    /**
     * Row count passed to PagedText for the role description.
     */
    private int rowCount;
    /**
     * Lower and upper bounds for the player's ground line while walking.
     */
    private int minY;
    private int maxY;
    /**
     * Description text object for the current role. drawMessage builds it on the first paint, and
     * any change of roleIndex sets it back to null so the next paint builds the new one.
     */
    private PagedText roleText;
    private static String[] roleDescriptions;   // 角色介绍文字
    /**
     * Height of one description line. The box at the bottom of the role-select screen is five of
     * these tall.
     */
    private int roleLineHeight;
    /**
     * Paint counter for the arrow pulse, advanced by both paintRoleSelect and paintArrows.
     */
    private int frameCounter;

    // 箭头按钮图片
    private Image arrowRight;
    /**
     * Left arrow image, loaded with the other menu images on entering state 2 or 9 and dropped on
     * entering state 8.
     */
    private Image arrowLeft;

    static {
        // The per-slot arrays get 30 entries, although play uses slots 0 to 22. resetState walks
        // all 30.
        enemyState = new int[30];
        enemyFrame = new int[30];
        enemyType = new int[30];
        enemyX = new int[30];
        enemyY = new int[30];
        // Items, types 23 to 26, have no hit points; spawnObject still reads theirs.
        typeHealth = new int[]{100, 10, 10, 10, 10, 10, 10, 100, 6, 6, 10, 10, 10, 10, 10, 10, 10, 10, 2, 1, 1, 1, 1, 0, 0, 0, 0};
        // Placeholder health per slot. spawnObject overwrites each slot's entry from typeHealth
        // when it fills the slot.
        enemyHealth = new int[]{100, 4, 4, 4, 4, 4, 4, 50, 4, 4, 4, 4, 4, 4, 4, 4, 0, 0, 2, 1, 1, 1, 1};
        // Indexed by type, not by slot.
        enemyScore = new int[]{200, 30, 40, 60, 50, 60, 20, 300, 20, 20, 20, 20, 20, 60, 20, 20, 20, 20, 20, 20, 20, 20, 20};
        enemyVelY = new int[30];
        enemyCounterM = new int[30];
        buffTable = new int[30];
        enemyArcPhase = new int[30];
        enemyTimerB = new int[30];
        enemyJumpPhase = new int[30];
        enemyAttackTimer = new int[30];
        enemyTimerC = new int[30];
        enemyBaseY = new int[30];
        enemyStateTimer = new int[30];
        enemyHitCount = new int[30];
        enemyCounterC = new int[30];
        enemyChargeTimer = new int[30];
        blockTimer = 0;
        jumpX = new int[]{-8, 12, 12, -8};
        jumpY = new int[]{-9, -7, 3, 1};
        slotVisitCount = 0;
        // Draw order list. It has 30 entries, of which update fills indexes 0 to 22 each play
        // frame.
        entitySlots = new int[30];
        sortKey = 0;
        insertPos = 0;
        // Three role descriptions, one per roleIndex, handed to drawMessage.
        roleDescriptions = new String[]{"\u7532\u58eb\u51fa\u8eab\u4e8e\u5546\u738b\u671d\u9547\u56fd\u5e9c\u62a4\u536b\u8425\u3002\u7a33\u624e\u7a33\u6253\uff0c\u653b\u9632\u4ff1\u4f73\u3002\u624b\u6301\u4e00\u67c4\u9b3c\u5934\u5927\u5200\uff0c\u5177\u6709\u624e\u5b9e\u7684\u6b66\u5b66\u529f\u5e95\uff0c\u540c\u65f6\u5bf9\u6297\u591a\u4eba\u56f4\u653b\u4e5f\u6beb\u4e0d\u754f\u60e7\u3002",
                "\u6606\u4ed1\u4ed9\u5883\u4e2d\u5c11\u89c1\u7684\u5973\u6027\u4fee\u884c\u8005\u3002\u9f99\u5409\u4ee5\u9634\u9633\u4e94\u884c\u4e3a\u4fee\u70bc\u6cd5\u95e8\uff0c\u4f7f\u7528\u516b\u5366\u3001\u7384\u51a5\u4e4b\u672f\uff0c\u4f7f\u5f97\u5979\u62e5\u6709\u9b3c\u795e\u656c\u754f\u7684\u5a01\u529b\u3002 ",
                "\u4f5c\u4e3a\u4f9b\u5949\u86a9\u5c24\u7684\u4e5d\u9ece\u65cf\u4eba\uff0c\u5f02\u4eba\u62e5\u6709\u654f\u6377\u7684\u8eab\u624b\uff0c\u5728\u6218\u6597\u4e2d\u683c\u5916\u8bb2\u7a76\u6280\u5de7\u7684\u8fd0\u7528\uff0c\u6210\u4e3a\u4e1b\u6797\u4e2d\u7684\u9690\u79d8\u6740\u624b\u3002"};
    }

    /**
     * Sets each field to its starting value, then runs the setup in order: full-screen mode,
     * reading the stored fee flag, loading the logos, resetting the game state and loading the
     * role icons. The screen size is read last, after setFullScreenMode, so it reflects the
     * full-screen canvas.
     */
    public ResourceScreen(MIDlet midlet, String resource, int mode) {
        super(midlet, resource, -1);

        String[] loadTexts = {
                "示例工作室",
                "游戏开发组",
                "版 权 所 有",
                "www.studio.example"
        };

        this.logoImage = null;

        this.screenWidth = 0;
        this.screenHeight = 0;

        this.introFrameCounter = 0;
        this.paused = false;
        this.running = false;
        this.blinkState = false;

        // 创建小号系统字体
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // 获取默认字体高度，用于文字定位计算
        this.fontHeight = Font.getDefaultFont().getHeight();

        // Three slots. The intro uses indexes 0 and 1, and stage 1 loader count 1 clears all
        // three.
        this.backImages = new Image[3];
        this.animTick = 0;
        // One frame per actionId, 0 to 22.
        this.playerFrames = new Image[23];
        // Lets the first knock-back frame take one energy. Landing sets it again.
        this.canLoseEnergy = true;
        this.alive = false;
        this.dropping = false;
        this.enemyAlive = new boolean[30];
        this.enemyFacingLeft = new boolean[30];
        this.enemy7Images = new Image[13];
        this.enemy10Images = new Image[8];
        this.enemy0Images = new Image[10];
        this.enemy1Images = new Image[18];
        this.enemy2Images = new Image[13];
        this.enemy3Images = new Image[2];
        this.enemy4Images = new Image[13];
        this.enemy8Images = new Image[13];
        this.enemy19Images = new Image[2];
        this.enemy18Images = new Image[1];
        // 23 entries, types 0 to 22. Half of each value is the x tolerance in the chase.
        this.enemyHeights = new int[]{40, 18, 18, 30, 30, 30, 0, 40, 16, 16, 0, 20, 20, 0, 18, 0, 0, 0, 0, 26, 26, 26, 26};
        // 27 entries, so types 23 to 26 have a value for the depth sort as well.
        this.enemyWidths = new int[]{50, 38, 38, 46, 46, 46, 0, 40, 34, 34, 36, 32, 32, 0, 37, 0, 0, 0, 0, 32, 32, 32, 32, 16, 12,
                16, 4};
        this.levelTimer = 0;
        this.level = 1;
        this.gameOver = false;
        this.gameCleared = false;
        this.backgroundOffset = 0;
        this.scrollSpeed = 0;
        this.allClear = true;
        this.atEdge = false;
        this.inDialog = false;
        this.imagesLoaded = false;
        this.shotBlocked = false;
        this.shotImages = new Image[5];
        this.itemInReach = false;
        this.effectDone = false;
        this.busy = false;
        this.errorMessage = "";
        this.roleIndex = 0;
        this.leftSlotX = 0;
        // Starts at 256, beyond the 240-pixel width, and slides left 4 per frame while leftSlotX
        // moves right. With slideEndX 128 the slide takes 32 frames, and both end at x 128.
        this.middleSlotX = 256;
        // With rows 30 px apart, the three menu rows start at y 210, 240 and 270.
        this.slotBaseY = 210;
        this.slideEndX = 128;
        this.helpTitleY = 10;
        this.helpTextY = 110;
        this.roleIcons = new Image[3];
        this.rowCount = 3;
        // Walking keeps the ground line between 115 and 244.
        this.minY = 115;
        this.maxY = 244;
        this.roleText = null;
        // Taken from the small font, which drawMessage also passes to PagedText.
        this.roleLineHeight = this.font.getHeight();
        this.frameCounter = 0;

        setFullScreenMode(true);
        deviceInfo();
        loadLogos();

        // Only index 0 of flags is used, and it starts set.
        flags[0] = true;

        // 初始化随机数生成器
        this.random = new Random();

        // Clears every slot and sets lives, level and score for a first run before any input
        // arrives.
        resetState();
        loadRoleIcons();

        // 记录屏幕尺寸
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
    }

    /**
     * 主循环：按帧间隔处理按键状态并重绘
     */
    public final void runStandalone() {
        // Exceptions inside a frame are caught within the loop, so a failing frame is skipped and
        // polling goes on. The loop has no exit condition.
        try {
            long lt = 0;

            // Thread.yield lets other threads run while the loop polls. A frame runs once
            // frameDelay milliseconds have passed since the previous frame started.
            while (true) {
                Thread.yield();
                try {
                    if (System.currentTimeMillis() - lt >= frameDelay) {
                        // lt starts at 0, so the first pass runs at once. The timestamp is taken
                        // before the frame's work, so that work counts toward the next wait.
                        lt = System.currentTimeMillis();

                        try {
                            // While inDialog is set the game does not advance, but input below
                            // still runs. That is how the pause menu freezes play.
                            if (!inDialog) {
                                update();
                            }

                            if (!running) {
                                // 主循环禁用时清空确认输入
                                firePressed = false;
                                pendingAction = false;
                            } else if (pendingAction) {
                                switch (screenState) {
                                    // In play, the left soft key opens the pause menu. inDialog
                                    // stops update from advancing the game underneath.
                                    case 8:
                                        inDialog = true;
                                        setState(21);
                                        break;
                                    // Main menu. Item 0 reloads the role icons, sets busy and
                                    // calls start2, item 1 opens help, and item 2 calls
                                    // Fzwz.quitApp.
                                    case 2:
                                        switch (menuSelection) {
                                            case 1:
                                                setState(5);
                                                break;
                                            case 0:
                                                loadRoleIcons();
                                                this.busy = true;
                                                this.start2("...请稍等...", 1, true);
                                                break;
                                            case 2:
                                                try {
                                                    Fzwz.quitApp();
                                                    this.running = false;
                                                } catch (Exception e) {
                                                }
                                                break;
                                        }
                                        break;
                                    // Pause menu. Item 0 resumes play, and item 1 opens help,
                                    // which returns here because inDialog stays set. Item 2 goes
                                    // to the main menu.
                                    case 21:
                                        switch (menuSelection) {
                                            case 0:
                                                inDialog = false;
                                                setState(8);
                                                break;
                                            case 1:
                                                setState(5);
                                                break;
                                            case 2:
                                                // setState(2) loads the menu images first, and then
                                                // the two release calls drop the play images.
                                                // releaseSomeImages also clears inDialog.
                                                setState(2);
                                                releaseSomeImages();
                                                releaseAllImages();
                                                break;
                                        }
                                        break;
                                    // Either choice resets the player and then opens the loader.
                                    case 3:
                                        if (menuSelection == 0) {
                                            resetGame(1);
                                        } else {
                                            resetGame(0);
                                        }
                                        setState(7);
                                        break;
                                    case 5:
                                        if (helpPage < 7) {
                                            helpPage++;
                                        } else {
                                            helpPage = 0;
                                        }
                                        break;
                                    case 6:
                                        setState(7);
                                        break;
                                    // Confirming a role starts a new run. resetState clears the
                                    // slots, score and level; resetGame places the player; the
                                    // menu images are dropped; and the loader starts. resetGame
                                    // runs after resetState, so lifeCount is 2 and the player
                                    // enters from y 80.
                                    case 20:
                                        resetState();
                                        loadStep = 0;
                                        resetGame(0);
                                        if (menuImage != null) {
                                            menuImage = null;
                                        }
                                        if (menuOverlay != null) {
                                            menuOverlay = null;
                                        }
                                        setState(7);
                                        break;
                                    // Each confirm flips flags[0].
                                    case 4:

                                        if (flags[0]) {
                                            flags[0] = false;
                                        } else {
                                            flags[0] = true;
                                        }
                                        pendingAction = false;
                                        break;
                                    case 14:
                                        setState(2);
                                        break;
                                }
                                // Cleared after any state, including states with no case above.
                                pendingAction = false;
                            } else if (pendingMenuAction) {
                                // The right soft key acts as back.
                                switch (screenState) {
                                    case 21:
                                        inDialog = false;
                                        setState(8);
                                        break;
                                    // Help returns to the pause menu when it was opened from there
                                    // (inDialog still set), and otherwise to the main menu.
                                    case 5:
                                        if (inDialog) {
                                            setState(21);
                                        } else {
                                            setState(2);
                                        }
                                        break;
                                    // In play this only clears inDialog. The pause menu itself is
                                    // state 21.
                                    case 8:
                                        if (inDialog) {
                                            inDialog = false;
                                        }
                                        break;
                                    // Back from role select, from state 4 or from state 3 goes to
                                    // the main menu.
                                    case 20:
                                        setState(2);
                                        break;
                                    case 4:
                                        setState(2);
                                        break;
                                    case 3:
                                        setState(2);
                                        break;
                                }
                                pendingMenuAction = false;
                            } else if (firePressed) {
                                // ===== 处理确认键 =====
                                switch (screenState) {
                                    // Fire in play. From a hold (19) it starts the 7 to 10
                                    // sequence, and during a jump rise (5) or action 7 it queues
                                    // comboSide 1 or 2. Otherwise fire with a fresh left or right
                                    // press starts action 7 facing that way, and fire alone from
                                    // idle or walking starts the attack at action 11.
                                    case 8:
                                        if (actionId == 19) {
                                            actionId = 7;
                                            actionTimer = 0;
                                            firePressed = false;
                                        } else if (actionId == 5) {
                                            comboSide = 1;
                                            actionTimer = 0;
                                            leftPressed = false;
                                            firePressed = false;
                                        } else if (actionId == 7) {
                                            comboSide = 2;
                                            actionTimer = 0;
                                            rightPressed = false;
                                            firePressed = false;
                                        } else {
                                            if (leftPressed) {
                                                if (actionId == 0) {
                                                    actionId = 7;
                                                    moveX = 0;
                                                    facingLeft = true;  // 左→面向左
                                                    leftPressed = false;
                                                    actionTimer = 0;
                                                }
                                            }
                                            if (rightPressed) {
                                                if (actionId == 0) {
                                                    actionId = 7;
                                                    moveX = 0;
                                                    facingLeft = false; // 右→面向右
                                                    leftPressed = false;
                                                    actionTimer = 0;
                                                }
                                            }
                                            // Any idle or walking action becomes the first attack
                                            // frame, and all motion stops.
                                            if (actionId < 5) {
                                                moveX = 0;
                                                moveY = 0;
                                                actionTimer = 0;
                                                actionId = 11;
                                                leftPressed = false;
                                            }
                                            if (actionId == 5) {
                                                actionId = 20;
                                            }
                                        }
                                        break;
                                    // Fire confirms menus the same way as the left soft key, with
                                    // the same per-state cases.
                                    case 2:
                                        switch (menuSelection) {
                                            case 0:
                                                loadRoleIcons();
                                                this.busy = true;
                                                this.start2("...请稍等...", 1, true);
                                                break;
                                            case 1:
                                                setState(5);
                                                break;
                                            case 2:
                                                try {
                                                    Fzwz.quitApp();
                                                    this.running = false;
                                                } catch (Exception e) {
                                                }
                                                break;
                                        }
                                        break;
                                    case 21:
                                        switch (menuSelection) {
                                            case 0:
                                                inDialog = false;
                                                setState(8);
                                                break;
                                            case 1:
                                                setState(5);
                                                break;
                                            case 2:
                                                setState(2);
                                                releaseSomeImages();
                                                releaseAllImages();
                                                break;
                                        }
                                        break;
                                    case 3:
                                        if (menuSelection == 0) {
                                            resetGame(1);
                                        } else {
                                            resetGame(0);
                                        }
                                        setState(7);
                                        break;
                                    case 5:
                                        if (helpPage < 7) {
                                            helpPage++;
                                        } else {
                                            helpPage = 0;
                                        }
                                        break;
                                    case 6:
                                        setState(7);
                                        break;
                                    case 20:
                                        resetState();
                                        loadStep = 0;
                                        resetGame(0);
                                        if (menuImage != null) {
                                            menuImage = null;
                                        }
                                        if (menuOverlay != null) {
                                            menuOverlay = null;
                                        }
                                        setState(7);
                                        break;
                                    case 4:

                                        if (flags[0]) {
                                            flags[0] = false;
                                        } else {
                                            flags[0] = true;
                                        }
                                        pendingAction = false;
                                        break;
                                    case 14:
                                        setState(2);
                                        break;
                                }
                                firePressed = false; // 重置确认键状态
                            } else {
                                // When no flag above was set, single presses move selections. Left
                                // and right toggle the two choices of state 3.
                                if (leftPressed) {
                                    switch (screenState) {
                                        case 3:
                                            if (menuSelection == 0) {
                                                menuSelection = 1;
                                            } else {
                                                menuSelection = 0;
                                            }
                                            break;
                                    }
                                    leftPressed = false;
                                }
                                if (rightPressed) {
                                    switch (screenState) {
                                        case 3:
                                            if (menuSelection == 0) {
                                                menuSelection = 1;
                                            } else {
                                                menuSelection = 0;
                                            }
                                            break;
                                    }
                                    rightPressed = false;
                                }

                                // Up and down wrap within three menu items, eight help pages or
                                // three roles. A role change drops roleText so that the new
                                // description is built.
                                if (upPressed) {
                                    switch (screenState) {
                                        case 2: // 选中项上移
                                            if (menuSelection > 0) {
                                                menuSelection--;
                                            } else {
                                                menuSelection = 2;
                                            }
                                            break;
                                        case 5:
                                            if (helpPage > 0) {
                                                helpPage--;
                                            } else {
                                                helpPage = 7;
                                            }
                                            break;
                                        case 20:
                                            if (roleIndex > 0) roleIndex--;
                                            else roleIndex = 2;
                                            roleText = null;
                                            break;
                                        case 21:
                                            if (menuSelection > 0) {
                                                menuSelection--;
                                            } else {
                                                menuSelection = 2;
                                            }
                                            break;
                                    }
                                    upPressed = false; // 重置方向键状态
                                }
                                if (downPressed) {
                                    switch (screenState) {
                                        case 2: // 选中项下移
                                            if (menuSelection < 2) {
                                                menuSelection++;
                                            } else {
                                                menuSelection = 0;
                                            }
                                            break;
                                        case 5:
                                            if (helpPage < 7) {
                                                helpPage++;
                                            } else {
                                                helpPage = 0;
                                            }
                                            break;
                                        case 20:
                                            if (roleIndex < 2) roleIndex++;
                                            else roleIndex = 0;
                                            roleText = null;
                                            break;
                                        case 21:
                                            if (menuSelection < 2) {
                                                menuSelection++;
                                            } else {
                                                menuSelection = 0;
                                            }
                                            break;
                                    }
                                    downPressed = false; // 重置方向键状态
                                }
                                // Held keys act every frame, unlike the one-shot flags above.
                                switch (screenState) {
                                    case 6:
                                        if (0 != (heldKeys & 0x100000)) {
                                            menuSelection = 0;
                                        }

                                        if (0 != (heldKeys & 0x400000)) {
                                            menuSelection = 1;
                                        }
                                        break;

                                    case 8: // 角色移动
                                        // Only idle and walking actions take movement. Motion is
                                        // rebuilt from heldKeys every frame, so releasing a key
                                        // stops the player on the next frame. Keys 1 and 3 start a
                                        // jump left or right and win over the rest, and keys 7 and
                                        // 9 walk diagonally down. Otherwise 2, 4, 6 and 8 combine,
                                        // so holding 2 and 4 gives a step of (-4, -4).
                                        if (alive) {
                                            if (actionId > 4) break;
                                            moveX = 0;
                                            moveY = 0;
                                            if (0 != (heldKeys & 0x20000)) {
                                                actionId = 5;
                                                facingLeft = true;
                                            } else if (0 != (heldKeys & 0x80000)) {
                                                actionId = 5;
                                                facingLeft = false;
                                            } else if (0 != (heldKeys & 0x800000)) {
                                                moveX = -4;
                                                moveY = 4;
                                            } else if (0 != (heldKeys & 0x2000000)) {
                                                moveX = 4;
                                                moveY = 4;
                                            } else {
                                                if (0 != (heldKeys & 0x40000)) {
                                                    moveY = -4;
                                                }
                                                if (0 != (heldKeys & 0x100000)) {
                                                    moveX = -4;
                                                }
                                                if (0 != (heldKeys & 0x400000)) {
                                                    moveX = 4;
                                                }
                                                if (0 != (heldKeys & 0x1000000)) {
                                                    moveY = 4;
                                                }
                                            }
                                            // An idle player enters the walk cycle at action 1
                                            // once there is any motion. A walking player only
                                            // turns to match the horizontal direction.
                                            if (actionId == 0) {
                                                if (moveX < 0) {
                                                    actionId = 1;
                                                    facingLeft = true;  // 向左移动
                                                } else if (moveX > 0) {
                                                    actionId = 1;
                                                    facingLeft = false; // 向右移动
                                                } else if (moveY > 0 || moveY < 0) {
                                                    actionId = 1;
                                                }
                                            } else if (actionId > 0 && actionId < 5) {
                                                // 移动中更新面向方向
                                                if (moveX < 0) {
                                                    facingLeft = true;
                                                }
                                                if (moveX > 0) {
                                                    facingLeft = false;
                                                }
                                            }
                                        }
                                        break;
                                }

                            }

                            repaint();  // 触发画面重绘
                        } catch (Exception e1) {
                        }

                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 切换到状态 20
     */
    private void applyChanges() {
        setState(20);
        System.out.print("kdjflkdjcddddddddd");
    }

    /**
     * 付费结果回调：先校验程序合法性，再按结果保存状态或退出
     */
    protected final void onFinished(int kind) {
        // Keeps the low 24 bits of the clock, a value from 0 to 16777215, as the value to test.
        int timer = (int) System.currentTimeMillis() & 0xFFFFFF;
        System.out.print("kdjflkdj = " + kind);
        // The check passes only when modPow(encrypt(timer), 257, 2136595441) gives back timer. On
        // failure errorMessage is set and busy is cleared. Nothing is stored and the state does
        // not change.
        if (timer != modPow(encrypt(timer), 257L, 2136595441L)) {
            errorMessage = "程序不合法";
            busy = false;
            return;
        }

        // Kind 8 stores the flag and opens role selection. Kinds 7 and 9 also call saveProgress in
        // between, and any other kind calls Fzwz.quitApp.
        if (kind == 8) {
            respond(true);
            applyChanges();
        } else if (kind == 7 || kind == 9) {
            respond(true);
            saveProgress();
            applyChanges();
        } else {
            try {
                Fzwz.quitApp();
            } catch (Exception e) {
            }
        }
        // Reached after every kind that returns here, so busy is cleared and drawContent goes back
        // to normal drawing.
        busy = false;
    }

    /**
     * Modular power by repeated squaring: each set bit of exp multiplies result by the current
     * base, and base is squared after every bit. Example modPow(3, 5, 7): bits 101 give result 3,
     * base 2, base 4, then result 12 % 7 = 5, which equals 243 % 7. While base and mod stay below
     * about 3.03e9, every product fits in a long.
     */
    private static final long modPow(long base, long exp, long mod) {
        long result = 1L;
        while (exp > 0L) {
            if ((exp & 1L) > 0L) {
                result = result * base % mod;
            }
            exp >>= 1L;
            base = base * base % mod;
        }
        return result;
    }


    /**
     * Writes one boolean, true, to record 1 of the FeeState store, creating the store on first
     * use. Any failure is dropped.
     */
    private static void respond(boolean isFree) {
        try {
            // 1. 打开或创建 RMS 存储
            RecordStore recordStore = RecordStore.openRecordStore("FeeState", true);

            // 2. 创建 ByteArrayOutputStream 和 DataOutputStream
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(bout);

            // 3. 写入数据（总是 true）
            dataOut.writeBoolean(true);

            // 4. 获取字节数组
            bout.flush();
            byte[] data = bout.toByteArray();

            // 5. 添加或更新 RMS 记录
            int recordId = 1;
            // A store's first added record gets id 1, so when records exist, setRecord overwrites
            // that record.
            if (recordStore.getNumRecords() == 0) {
                // 首次运行，添加新记录
                recordStore.addRecord(data, 0, data.length);
            } else {
                // 更新已有记录
                recordStore.setRecord(recordId, data, 0, data.length);
            }

            // 6. 关闭资源
            bout.close();
            dataOut.close();
            recordStore.closeRecordStore();

        } catch (Exception e) {
        }
    }

    /**
     * 读取 RMS 中保存的付费状态，失败时返回 false
     */
    private static boolean deviceInfo() {
        // A missing store, a missing record 1 or an empty record throws, and the method then
        // returns false.
        try {
            // 1. 打开 RMS 存储（第二个参数 false 表示不创建不存在的存储）
            RecordStore recordStore = RecordStore.openRecordStore("FeeState", false);

            // 2. 读取 id=1 的记录
            int recordId = 1;
            byte[] data = recordStore.getRecord(recordId);

            // 3. 创建 ByteArrayInputStream 和 DataInputStream
            ByteArrayInputStream bin = new ByteArrayInputStream(data);
            DataInputStream dataIn = new DataInputStream(bin);

            // 4. 解析存储的布尔值
            boolean result = dataIn.readBoolean();

            // 5. 关闭资源
            bin.close();
            dataIn.close();
            recordStore.closeRecordStore();
            return result;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 不处理命令
     */
    public final void commandAction(Command command, Displayable displayable) {
    }

    /**
     * Runs one frame, dispatched on screenState. States 0 to 3 run the intro, 7 loads stage images one
     * step per frame, and 8 runs play: the player, its shot, every enemy slot, then the draw order
     * in entitySlots. Other values do nothing.
     */
    private void update() {
        switch (screenState) {
            // The start state moves straight to the intro.
            case 0:
                try {
                    setState(1);
                    return;
                } catch (Exception ex) {
                    // A failure is only printed, and no state change is made here.
                    System.out.println("image err");
                    return;
                }
            case 1:
                // The intro holds for 60 frames.
                if (++introTimer >= 60) {
                    // drawContent can also switch to state 2 when its splash count runs out, so
                    // whichever limit is reached first ends the intro.
                    setState(2);
                    return;
                }
                break;
            case 2:
                // The slide moves 4 px per frame until leftSlotX reaches slideEndX, with middleSlotX
                // moving by the same step. From 0 to 40 takes 10 frames, and then running is set.
                if (leftSlotX < slideEndX) {
                    leftSlotX += 4;
                    middleSlotX -= 4;
                    return;
                }
                // running enables confirm input in runStandalone and the menu arrows in
                // drawContent. Until it is set, confirm input is dropped.
                running = true;
                return;
            // State 3 only counts frames here.
            case 3:
                introTimer++;
                return;
            case 7:
                // Load the stage resources one step per frame
                try {
                    // Each frame runs at most one count of the sequence 1 to 22 and then
                    // increments loadStep. Count 0, and counts without a case, only advance. At 23
                    // play starts (state 8). An image that throws is reported and left null, and
                    // loadStep still advances, so the sequence never stalls.
                    loading: {
                        // Count 0 is the first frame after setState(7). It only advances, so the
                        // empty bar is drawn before any load.
                        if (loadStep != 0) {
                            if (loadStep >= 23) {
                                // setState zeroes loadStep, so the increment below leaves it at 1
                                // during play.
                                setState(8);
                            } else {
                                try {
                                    // The null checks skip images that are still held from an
                                    // earlier pass, so entering the loader again creates only what
                                    // is missing.
                                    if (level == 1) {
                                        // Stage 1 loads everything the stage uses, and the null
                                        // checks skip entries that are still held.
                                        switch (loadStep) {
                                            case 1:
                                                for (int idx = 0; idx < 3; idx++) {
                                                    backImages[idx] = null;
                                                }
                                                // The title and menu images are dropped at count 1,
                                                // before later counts create the stage images.
                                                logoImage = null;
                                                menuImage = null;
                                                menuOverlay = null;
                                                break;
                                            case 2:
                                                // loadImages brings in the current role's 23 player
                                                // frames, stateImage and the five shot images.
                                                loadImages();
                                                backImage = null;
                                                backImage = Image.createImage("/back" + level + ".png");
                                                break;
                                            case 3:
                                                for (int idx = 0; idx < 10; idx++) {
                                                    if (enemy0Images[idx] == null) {
                                                        enemy0Images[idx] = Image.createImage("/Enemy0" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 4:
                                                for (int idx = 0; idx < 2; idx++) {
                                                    if (enemy3Images[idx] == null) {
                                                        enemy3Images[idx] = Image.createImage("/Enemy3" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 5:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy4Images[idx] == null) {
                                                        enemy4Images[idx] = Image.createImage("/Enemy4" + idx + ".png");
                                                    }
                                                    if (enemy8Images[idx] == null) {
                                                        enemy8Images[idx] = Image.createImage("/Enemy8" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 7:
                                                for (int idx = 0; idx < 8; idx++) {
                                                    if (enemy10Images[idx] == null) {
                                                        enemy10Images[idx] = Image.createImage("/Enemy10" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 9:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy2Images[idx] == null) {
                                                        enemy2Images[idx] = Image.createImage("/Enemy2" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 13:
                                                for (int idx = 0; idx < 18; idx++) {
                                                    if (enemy1Images[idx] == null) {
                                                        enemy1Images[idx] = Image.createImage("/Enemy1" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 15:
                                                for (int idx = 0; idx < 2; idx++) {
                                                    if (enemy19Images[idx] == null) {
                                                        enemy19Images[idx] = Image.createImage("/Enemy19" + idx + ".png");
                                                    }
                                                }
                                                if (enemy18Images[0] == null) {
                                                    enemy18Images[0] = Image.createImage("/Enemy180.png");
                                                }
                                                break;
                                            case 17:
                                                for (int idx = 0; idx < 5; idx++) {
                                                    if (shotImages[idx] == null) {
                                                        shotImages[idx] = Image.createImage("/MyShot" + idx + ".png");
                                                    }
                                                }
                                                break;
                                            case 20:
                                                if (stateImage == null) {
                                                    stateImage = Image.createImage("/state.png");
                                                }
                                                break;
                                            case 21:
                                                // imagesLoaded makes the cursor, life icon and the
                                                // four single images at count 22 load once. It is
                                                // set only if all four at count 22 were created
                                                // without an exception.
                                                if (!imagesLoaded) {
                                                    cursorImage = Image.createImage("/cursor.png");
                                                    lifeIconImage = Image.createImage("/life.png");
                                                }
                                                break;
                                            case 22:
                                                if (!imagesLoaded) {
                                                    enemy23Image = Image.createImage("/Enemy230.png");
                                                    enemy24Image = Image.createImage("/Enemy240.png");
                                                    enemy25Image = Image.createImage("/Enemy250.png");
                                                    enemy26Image = Image.createImage("/Enemy260.png");
                                                }
                                                imagesLoaded = true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (level == 2) {
                                        // In stage 2 a plain break leaves the switch and reaches
                                        // the enemy10Images loop after it, while break loading
                                        // skips that loop. So only counts 3 and 4 create the
                                        // enemy10Images here, and they do so without a null check.
                                        switch (loadStep) {
                                            // Stage 2 follows stage 1 with no release call, so it
                                            // loads only the new background and the frame sets
                                            // that change. It relies on the player frames and the
                                            // other sets still being held from stage 1.
                                            case 1:
                                                backImage = null;
                                                backImage = Image.createImage("/back" + level + ".png");
                                                break loading;
                                            case 3:
                                                for (int idx = 0; idx < 10; idx++) {
                                                    enemy0Images[idx] = null;
                                                }
                                                break;
                                            case 4:
                                                break;
                                            case 6:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy2Images[idx] == null) {
                                                        enemy2Images[idx] = Image.createImage("/Enemy2" + idx + ".png");
                                                    }
                                                }
                                                break loading;
                                            case 14:
                                                for (int idx = 0; idx < 18; idx++) {
                                                    // There is no null check here, so each pass through
                                                    // count 14 creates these images again.
                                                    enemy1Images[idx] = Image.createImage("/Enemy1" + idx + ".png");
                                                }
                                                break loading;
                                            default:
                                                break loading;
                                        }
                                        for (int idx = 0; idx < 8; idx++) {
                                            enemy10Images[idx] = Image.createImage("/Enemy10" + idx + ".png");
                                        }
                                    }
                                } catch (Exception ex) {
                                    System.out.println("image err" + loadStep);
                                }
                            }
                        }
                    }
                    // loadStep advances after every step, including the step that switches to state
                    // 8.
                    loadStep++;
                    return;
                } catch (Exception ex) {
                    return;
                }
            case 8:
                // While gameOver is set, player movement and stage progress are skipped. The bounds,
                // shot, block timer and the enemy pass below still run.
                if (!gameOver) {
                    // allClear still holds the result of the previous frame's enemy pass, because
                    // it is recomputed near the end of this state.
                    if (!allClear && playerX > 120 && atEdge) {
                        atEdge = false;
                        scrollSpeed = 0;
                    }
                    // The view never scrolls while a blocking enemy is alive.
                    if (!allClear) {
                        scrollSpeed = 0;
                    }
                    if (allClear && !atEdge) {
                        // Past x 120 with a clear field, a standing player is put into the walk
                        // cycle. moveX of -4 pulls the player back while the view scrolls 4 per
                        // frame.
                        if (playerX > 120 && actionId != 22) {
                            if (actionId != 2 && actionId != 3 && actionId != 4 && playerY == baseY) {
                                facingLeft = false;
                                actionId = 1;
                            }
                            if (actionId >= 1 && actionId <= 4) {
                                moveX = -4;
                            }
                            if (actionId == 20 || actionId == 21 || actionId == 5 || actionId == 6) {
                                moveX = 0;
                            }
                            // Scrolling and levelTimer advance only when getCollisionSide does not
                            // report side 1 for the player's 18 by 32 box.
                            if (getCollisionSide(playerX, playerY, 18, 32) != 1) {
                                scrollSpeed = 4;
                                levelTimer++;
                            }
                        } else {
                            if (moveX == 0) {
                                scrollSpeed = 0;
                            }
                            atEdge = true;
                        }
                    }
                    // Past 350, levelTimer also counts every frame and the view stops scrolling.
                    // The && in the exit test short-circuits, so ++endTimer runs only on frames where
                    // the timer condition holds. Ten such frames in stage 1, or thirty in stage 2,
                    // switch stage.
                    if (levelTimer > 350) {
                        scrollSpeed = 0;
                        levelTimer++;
                        blinkState = false;
                        if (level == 1) {
                            // Stage 1 ends after levelTimer passes 4000, or earlier once the field
                            // is clear and it passes 353. It then goes to stage 2 through the
                            // loader (state 7).
                            if ((levelTimer > 4000 || allClear && levelTimer > 353) && ++endTimer >= 10) {
                                endTimer = 0;
                                levelTimer = 0;
                                level = 2;
                                setState(7);
                            }
                        } else if (level == 2 && levelTimer > 400 && allClear) {
                            gameCleared = true;
                            if (++endTimer >= 30) {
                                endTimer = 0;
                                levelTimer = 0;
                                level = 1;
                                releaseAllImages();
                                setState(2);
                            }
                        }
                    }
                    // The player is pinned at x 120 while the view scrolls.
                    if (playerX > 120 && atEdge && allClear) {
                        playerX = 120;
                        scrollSpeed = 4;
                    }
                    if (playerX <= 120 && atEdge && allClear && moveX <= 0) {
                        scrollSpeed = 0;
                    }
                    // backgroundOffset falls by scrollSpeed after this test. With a step of 4 it reaches
                    // -264, is reset to 0 on the next frame, and then takes that frame's step.
                    if (backgroundOffset < -261) {
                        backgroundOffset = 0;
                    }
                    if (!allClear) {
                        scrollSpeed = 0;
                    }
                    if (allClear && playerX < 120) {
                        // blinkState alternates every frame while the field is clear and the
                        // player is left of 120. Otherwise clock restarts from 0.
                        if (++clock % 2 == 0) {
                            blinkState = true;
                        } else {
                            blinkState = false;
                        }
                    } else {
                        clock = 0;
                        blinkState = false;
                    }
                    // Collision limits motion only outside the jump (5, 6), airborne (20, 21) and
                    // knock-back (15 to 18) actions, so those moves pass through.
                    if ((actionId < 5 || actionId > 6) && actionId != 20 && actionId != 21 && actionId != 15 && actionId != 16
                            && actionId != 17 && actionId != 18) {
                        // Each side code cancels only the motion into that side: 1 stops rightward
                        // motion while facing right, 2 stops leftward motion while facing left, 3
                        // stops upward motion and 4 stops downward motion.
                        switch (getCollisionSide(playerX, playerY, 18, 32)) {
                            case 1:
                                if (!facingLeft && moveX > 0) {
                                    moveX = 0;
                                }
                                break;
                            case 2:
                                if (facingLeft && moveX < 0) {
                                    moveX = 0;
                                }
                                break;
                            case 3:
                                if (moveY < 0) {
                                    moveY = 0;
                                }
                                break;
                            case 4:
                                if (moveY > 0) {
                                    moveY = 0;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // With no motion left after collision, a walking player (actions 1 to 4)
                    // returns to idle.
                    if (moveX == 0 && moveY == 0 && actionId < 5) {
                        actionId = 0;
                        scrollSpeed = 0;
                    }
                    // Moves are applied only after collision has had a chance to zero them.
                    backgroundOffset -= scrollSpeed;
                    playerX += moveX;
                    playerY += moveY;
                    // baseY tracks the feet only while walking. Jumps, knock-backs and attacks
                    // measure against the last walking height.
                    if (actionId >= 1 && actionId <= 4) {
                        baseY = playerY;
                    }
                    if (actionId < 11 && actionId > 14) {
                        shotBlocked = false;
                    }
                    // Moves were applied above, so the moveX and moveY that this switch sets take
                    // effect on the next frame.
                    switch (actionId) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // The walk cycle runs 1, 2, 3, 4 and back to 1.
                            if (++actionId > 4) {
                                actionId = 1;
                            }
                            dropping = false;
                            break;
                        case 5:
                            if (facingLeft) {
                                moveX = -4;
                            } else {
                                moveX = 4;
                            }
                            moveY = -4;
                            // A jump rises 4 per frame. After 6 frames it is 24 above baseY, past
                            // the 20 limit, and switches to the airborne action 20.
                            if (playerY < baseY - 20) {
                                actionId = 20;
                            }
                            break;
                        case 6:
                            if (facingLeft) {
                                moveX = -4;
                            } else {
                                moveX = 4;
                            }
                            moveY = 4;
                            // A fall that comes within 10 of baseY with a combo queued becomes
                            // action 20 with a fresh timer. Otherwise reaching baseY returns to
                            // idle.
                            if (playerY >= baseY - 10 && playerY <= baseY && comboSide > 0) {
                                actionTimer = 0;
                                actionId = 20;
                            }
                            if (playerY >= baseY) {
                                actionId = 0;
                            }
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            actionTimer++;
                            comboSide = 0;
                            moveY = 0;
                            // Timer values 1 to 4 show actions 7 to 10, one per frame, and 5 ends
                            // the sequence. It starts clean because every switch to action 7 sets
                            // actionTimer to 0.
                            switch (actionTimer) {
                                case 1:
                                    actionId = 7;
                                    break;
                                case 2:
                                    actionId = 8;
                                    break;
                                case 3:
                                    actionId = 9;
                                    break;
                                case 4:
                                    actionId = 10;
                                    break;
                                case 5:
                                    actionId = 0;
                                    actionTimer = 0;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // Timer values 1 to 4 show actions 11 to 14, and 5 ends the attack.
                            // Only the first frame can start a shot, and only when no item is
                            // under the player (itemInReach) and shotBlocked is clear.
                            switch (++actionTimer) {
                                case 1:
                                    if (actionId == 11 && attackMode == 0 && !itemInReach && !shotBlocked) {
                                        startShot(playerX, playerY, 0, facingLeft);
                                        attackPhase = 0;
                                    }
                                    if (attackMode == 1 && !itemInReach && attackPhase == 1 && shotActive) {
                                        attackPhase = 2;
                                        attackMode = 0;
                                    }
                                    actionId = 11;
                                    break;
                                case 2:
                                    actionId = 12;
                                    // Without a charge, frames 2 to 4 set shotBlocked. The block
                                    // after the shot code clears it after four frames.
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        shotBlocked = true;
                                    }
                                    break;
                                case 3:
                                    actionId = 13;
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        shotBlocked = true;
                                    }
                                    break;
                                case 4:
                                    actionId = 14;
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        shotBlocked = true;
                                    }
                                    break;
                                case 5:
                                    actionId = 0;
                                    attackMode = 0;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 15:
                            // canLoseEnergy makes the energy loss happen once per knock-back. It is set
                            // again on landing.
                            if (canLoseEnergy) {
                                energy--;
                                canLoseEnergy = false;
                            }
                            if (facingLeft) {
                                // Knock-back moves against the facing direction, 10 across and 8
                                // up, then 8 down in action 16.
                                moveX = 10;
                            } else {
                                moveX = -10;
                            }
                            // Traced from standing: the first frame only sets this step, then the
                            // player rises to 16 above baseY, action 16 turns it into a fall, and
                            // the landing check fires at 16 below baseY. That is about six frames
                            // at 10 px sideways each, kept within x 8 to 232.
                            moveY = -8;
                            if (playerY < baseY - 2) {
                                actionId = 16;
                            }
                            break;
                        case 16:
                            if (facingLeft) {
                                moveX = 10;
                            } else {
                                moveX = -10;
                            }
                            moveY = 8;
                            // The landing point is 10 below baseY. Right at the x limits of 8 and
                            // 232 it uses action 18 instead of 17. Both lie still for six frames,
                            // restore baseY and then call loseLife.
                            if (playerY >= baseY + 10) {
                                if (playerX > 8 && playerX < 232) {
                                    actionId = 17;
                                } else {
                                    actionId = 18;
                                }
                                canLoseEnergy = true;
                            }
                            break;
                        case 17:
                            playerY = baseY + 10;
                            lieTimer++;
                            moveX = 0;
                            moveY = 0;
                            if (lieTimer > 5) {
                                actionId = 0;
                                lieTimer = 0;
                                playerY = baseY;
                                // loseLife acts only when energy is 0 or below. Otherwise the
                                // player just stands up at baseY.
                                loseLife();
                            }
                            break;
                        case 18:
                            playerY = baseY + 10;
                            lieTimer++;
                            moveX = 0;
                            moveY = 0;
                            if (lieTimer > 5) {
                                actionId = 0;
                                lieTimer = 0;
                                playerY = baseY;
                                loseLife();
                            }
                            break;
                        // The hold keeps the player still. It ends when fire starts action 7, or
                        // when the held enemy's cycle count sets actionId back to 0.
                        case 19:
                            moveX = 0;
                            moveY = 0;
                            break;
                        // Traced from a key 1 or 3 jump: the player rises 4 per frame until it is
                        // 28 above baseY, then falls 4 per frame until it lands. The 4 px sideways
                        // step set by action 5 carries on the whole time.
                        case 20:
                        case 21:
                            // The parity of actionTimer alternates the airborne pose between 20
                            // and 21.
                            if (++actionTimer % 2 == 0) {
                                actionId = 20;
                            } else {
                                actionId = 21;
                            }
                            // The rise is capped 20 above baseY by turning it into a fall of 4 per
                            // frame.
                            if (playerY < baseY - 20 && moveY < 0) {
                                moveY = 4;
                            }
                            // The airborne action ends on landing when no combo is queued. With a
                            // combo, it ends 11 frames after the landing step below sets the timer
                            // to 100.
                            if (playerY >= baseY && comboSide == 0 || actionTimer > 110 && comboSide > 0) {
                                if (facingLeft) {
                                    actionId = 0;
                                } else {
                                    actionId = 1;
                                }
                                comboSide = 0;
                                break;
                            }
                            // Landing with a combo pins the timer at 100. It slides 6 left for
                            // combo 1 when facing left, or 6 right for combo 2 when facing right.
                            if (playerY >= baseY && actionTimer < 100) {
                                moveY = 0;
                                actionTimer = 100;
                                if (comboSide == 1 && facingLeft) {
                                    moveX = -6;
                                    break;
                                }
                                if (comboSide == 2 && !facingLeft) {
                                    moveX = 6;
                                }
                            }
                            break;
                        case 22:
                            // The pickup pose lasts three frames.
                            if (++phaseCount == 3) {
                                actionId = 0;
                                phaseCount = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // These bounds run even while gameOver is set. The player stays within x 8 to 232 and,
                // while walking, within minY to maxY.
                if (playerX < 8) {
                    playerX = 8;
                }
                if (playerX > 232) {
                    playerX = 232;
                }
                // The test reads baseY, which was copied from playerY this frame while walking,
                // and corrects playerY. baseY picks up the correction on the next walking frame.
                if (baseY < minY && actionId <= 4) {
                    playerY = minY;
                }
                if (baseY > maxY && actionId <= 4) {
                    playerY = maxY;
                }
                // Move the player's shot
                if (shotActive) {
                    // shotType 1 waits in phase 1 beside the player, 5 px ahead and 7 up. It sets
                    // chargeLevel 1 when facing right and 2 when facing left, then flies 14 px per
                    // frame in phase 2. Types 3 and 4 fly at once.
                    switch (shotType) {
                        case 1:
                            switch (attackPhase) {
                                case 1:
                                    shotFacingLeft = facingLeft;
                                    if (shotFacingLeft) {
                                        chargeLevel = 2;
                                        shotX = playerX - 5;
                                    } else {
                                        chargeLevel = 1;
                                        shotX = playerX + 5;
                                    }
                                    shotY = playerY - 7;
                                    break;
                                case 2:
                                    if (shotFacingLeft) {
                                        shotX -= 14;
                                    } else {
                                        shotX += 14;
                                    }
                                    // Leaving 0 to 240 ends the shot. Example: launched at x 125
                                    // facing right, it is at 237 after 8 frames and past 240 on
                                    // the ninth, at 251.
                                    if (shotX < 0 || shotX > 240) {
                                        shotActive = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            if (shotFacingLeft) {
                                shotX -= 14;
                            } else {
                                shotX += 14;
                            }
                            if (shotX < 0 || shotX > 240) {
                                shotActive = false;
                            }
                            break;
                        case 4:
                            if (shotFacingLeft) {
                                shotX -= 14;
                            } else {
                                shotX += 14;
                            }
                            if (shotX < 0 || shotX > 240) {
                                shotActive = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // While shotBlocked holds, chargeLevel is forced to 0. After four frames the flag
                // clears.
                if (shotBlocked) {
                    blockTimer++;
                    chargeLevel = 0;
                    if (blockTimer >= 4) {
                        blockTimer = 0;
                        shotBlocked = false;
                    }
                }
                // allClear starts true, and any live enemy whose type is not in this list clears
                // it. Types 6, 11 to 13 and 18 to 26 never hold the view.
                allClear = true;
                // Slots 0 to 22 run in order. A slot can change player fields such as actionId,
                // facingLeft and moveX, and later slots in the same frame see the new values.
                for (int idx = 0; idx < 23; idx++) {
                    // Dead slots skip all logic and are marked -3 for the draw order below.
                    if (enemyAlive[idx]) {
                        if (enemyType[idx] != 6 && enemyType[idx] != 11 && enemyType[idx] != 12 && enemyType[idx] != 13
                                && enemyType[idx] != 18 && enemyType[idx] != 19 && enemyType[idx] != 20
                                && enemyType[idx] != 21 && enemyType[idx] != 22 && enemyType[idx] != 23
                                && enemyType[idx] != 24 && enemyType[idx] != 25 && enemyType[idx] != 26) {
                            allClear = false;
                        }
                        // The half-extent tables are rebuilt for each slot. The widening while the
                        // player attacks, and the narrowing for type 10, therefore affect only
                        // this slot in this frame. The cases for types above 22 do not read these
                        // tables.
                        int[] hitHalfW = {30, 30, 30, 30, 30, 30, 30, 30, 12, 12, 30, 20, 20, 0, 30, 0, 0, 0, 10, 20, 20, 20,
                                20};
                        int[] hitHalfH = {4, 4, 4, 3, 3, 3, 6, 4, 2, 2, 4, 6, 6, 0, 4, 0, 0, 0, 4, 3, 3, 3, 3};
                        // The player's shot hits the enemy
                        if (shotActive && enemyState[idx] != 4 && enemyType[idx] != 11 && enemyType[idx] != 12
                                && (attackPhase == 2 || shotType == 3 || shotType == 4)
                                && Math.abs(shotY - enemyY[idx]) <= 15 && Math.abs(shotX - enemyX[idx]) <= 20
                                && shotType != 0) {
                            enemyBaseY[idx] = enemyY[idx];
                            // enemyState 4 blocks a second hit while the enemy is already in its
                            // launch arc. Only types below 15 react: they lose 10 from enemyHealth
                            // and are pushed away from the shot. A shot left of the enemy sets
                            // enemyFacingLeft to false, which moves it toward larger x.
                            if (enemyType[idx] < 15) {
                                if (shotX < enemyX[idx]) {
                                    enemyFacingLeft[idx] = false;
                                } else {
                                    enemyFacingLeft[idx] = true;
                                }
                                enemyHealth[idx] -= 10;
                                enemyState[idx] = 4;
                            }
                        }
                        // Type logic: contact tests between the player and this slot, and the
                        // state changes they cause. Most enemy types share a pattern. In state 0
                        // they wait until the player is within their box plus a margin, and then
                        // chase. In range they wind up, are grabbed when walked into, take hits
                        // from attacks, action 7 or airborne actions, and knock the player back
                        // while attacking.
                        switch (enemyType[idx]) {
                            case 0:
                                // An idle enemy (state 0) only watches for the player. With
                                // alive and the player inside its contact box enlarged by
                                // 20 each way, it starts chasing (state 8).
                                if (enemyState[idx] == 0) {
                                    if (alive
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    // While the player attacks facing this enemy, its reach grows
                                    // by 10, so attacks land from further away than contact range.
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    // Contact example for type 0: player baseY 150 gives 170, and
                                    // enemy y 146 gives 171, a gap of 1 within hitHalfH 4. With x
                                    // within 30, or 40 while the player attacks facing it, the
                                    // contact tests below apply.
                                    if (enemyState[idx] == 0 || enemyState[idx] == 8) {
                                        enemyBaseY[idx] = enemyY[idx];
                                    }
                                    // The offsets baseY + 20 and enemyY + 25 put player and enemy
                                    // on a common ground line. The contact box uses the type's
                                    // half-extents.
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 8 || enemyState[idx] == 9 || enemyState[idx] == 10
                                            || enemyState[idx] == 7)
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        // An enemy heading toward the player, and not already
                                        // attacking, held or staggered, starts its windup (state
                                        // 7).
                                        if ((!enemyFacingLeft[idx] && playerX - enemyX[idx] > 0
                                                || enemyFacingLeft[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            enemyState[idx] = 7;
                                        }
                                        // Walking into the enemy while facing it locks both: the
                                        // player in action 19 and the enemy in state 2, which sets
                                        // it 9 px in front of the player. enemyFacingLeft is set so
                                        // the enemy faces the player.
                                        if (actionId > 0 && actionId < 5 && enemyState[idx] != 10
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14 && enemyState[idx] != 10
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            // Every attack frame counts for type 0. Hits 1 to 3
                                            // stagger the enemy, and the fourth puts the player
                                            // into action 7 and restarts the count.
                                            enemyHitCount[idx]++;
                                            enemyHealth[idx] -= 2;
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            if (enemyHitCount[idx] > 3) {
                                                dropping = false;
                                                actionId = 7;
                                                actionTimer = 0;
                                                enemyHitCount[idx] = 0;
                                            }
                                            enemyState[idx] = 3;
                                        }
                                        // Both action 7 and the airborne actions need dropping
                                        // clear here. Action 7 takes 3 and sets dropping, which
                                        // stays set until the player walks or a new action 7
                                        // begins. Airborne actions take 5.
                                        if (!dropping && (actionId == 7 || actionId == 20 || actionId == 21)
                                                && enemyState[idx] != 10) {
                                            if (actionId == 7) {
                                                enemyHealth[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                enemyHealth[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            enemyStateTimer[idx] = 0;
                                        }
                                        // Contact while the enemy attacks (state 1) or shuffles
                                        // (state 10) knocks the player away from it and sends the
                                        // enemy into retreat (state 9).
                                        if (enemyState[idx] == 1 || enemyState[idx] == 10) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                // Walking clears the hit count, so the finisher needs four hits
                                // with no walking in between.
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 1:
                            case 2:
                            case 14:
                                // Types 1, 2 and 14 notice the player with the same 20 px margin
                                // as type 0, measured from baseY + 5 and enemyY + 25. Starting the
                                // chase also clears enemyArcPhase and enemyTimerC.
                                if (enemyState[idx] == 0) {
                                    if (alive
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                        enemyArcPhase[idx] = 0;
                                        enemyTimerC[idx] = 0;
                                    }
                                } else {
                                    // The vertical test uses enemyBaseY + 6, so a jumping enemy is
                                    // tested at its take-off line.
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 7 || enemyState[idx] == 8
                                            || enemyState[idx] == 9 || enemyState[idx] == 16 || enemyState[idx] == 17
                                            || enemyState[idx] == 20) && (actionId < 15 || actionId > 18)
                                            && Math.abs(baseY + 5 - (enemyBaseY[idx] + 6)) <= hitHalfH[enemyType[idx]]) {
                                        // Type 14 starts its windup on the vertical test alone,
                                        // with no horizontal box, as long as it heads toward the
                                        // player and stands more than 30 px from either edge.
                                        if (enemyType[idx] == 14
                                                && (!enemyFacingLeft[idx] && playerX - enemyX[idx] > 0
                                                        || enemyFacingLeft[idx] && playerX - enemyX[idx] < 0)
                                                && enemyState[idx] != 1 && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && enemyState[idx] != 7 && enemyState[idx] != 9 && enemyState[idx] != 20
                                                && enemyState[idx] != 16 && enemyState[idx] != 17
                                                && (actionId < 15 || actionId > 18)
                                                && (enemyX[idx] > 30 && enemyX[idx] + 30 < 240)) {
                                            enemyState[idx] = 7;
                                        }
                                        if (Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                            if ((!enemyFacingLeft[idx] && playerX - enemyX[idx] > 0
                                                    || enemyFacingLeft[idx] && playerX - enemyX[idx] < 0)
                                                    && enemyState[idx] != 1 && enemyState[idx] != 2 && enemyState[idx] != 3
                                                    && enemyState[idx] != 20 && enemyState[idx] != 16
                                                    && enemyState[idx] != 17 && (actionId < 15 || actionId > 18)
                                                    && (enemyType[idx] == 1 || enemyType[idx] == 2)) {
                                                enemyState[idx] = 7;
                                            }
                                            // While enemyJumpPhase is 1 the enemy cannot be grabbed.
                                            if (actionId > 0 && actionId < 5 && enemyJumpPhase[idx] != 1
                                                    && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                                if (facingLeft) {
                                                    enemyFacingLeft[idx] = false;
                                                } else {
                                                    enemyFacingLeft[idx] = true;
                                                }
                                                actionId = 19;
                                                enemyState[idx] = 2;
                                                enemyStateTimer[idx] = 0;
                                            }
                                            if (actionId >= 11 && actionId <= 14
                                                    && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                                // Only frame 13 of the attack counts toward the
                                                // finisher and takes 2.
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    enemyHealth[idx] -= 2;
                                                }
                                                if (facingLeft) {
                                                    enemyFacingLeft[idx] = false;
                                                } else {
                                                    enemyFacingLeft[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                                // A hit puts the enemy back at its take-off height.
                                                enemyY[idx] = enemyBaseY[idx];
                                            }
                                            // && binds tighter than ||, so dropping limits only
                                            // action 7 here. Actions 20 and 21 always apply.
                                            if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                                if (actionId == 7) {
                                                    enemyHealth[idx] -= 3;
                                                    dropping = true;
                                                }
                                                if (actionId == 20 || actionId == 21) {
                                                    enemyHealth[idx] -= 5;
                                                }
                                                if (facingLeft) {
                                                    enemyFacingLeft[idx] = false;
                                                } else {
                                                    enemyFacingLeft[idx] = true;
                                                }
                                                enemyState[idx] = 4;
                                                if (enemyState[idx] != 3) {
                                                    enemyBaseY[idx] = enemyY[idx];
                                                }
                                                enemyStateTimer[idx] = 0;
                                            }
                                            // Contact while type 1 is mid-jump (16), or while any
                                            // of these types dashes (17), knocks the player back.
                                            if (enemyState[idx] == 16 && enemyType[idx] == 1) {
                                                if (enemyX[idx] > playerX) {
                                                    facingLeft = false;
                                                } else {
                                                    facingLeft = true;
                                                }
                                                actionId = 15;
                                            }
                                            if (enemyState[idx] == 17) {
                                                if (enemyX[idx] > playerX) {
                                                    facingLeft = false;
                                                } else {
                                                    facingLeft = true;
                                                }
                                                actionId = 15;
                                            }
                                        }
                                    }
                                    // Type 1 starts falling 20 above take-off. Type 2 stops rising
                                    // 8 above and goes to state 20.
                                    if (enemyState[idx] == 16) {
                                        if (enemyY[idx] == enemyBaseY[idx] && enemyJumpPhase[idx] != 1) {
                                            enemyJumpPhase[idx] = 0;
                                        }
                                        if (enemyType[idx] == 1 && enemyY[idx] <= enemyBaseY[idx] - 20) {
                                            enemyJumpPhase[idx] = 1;
                                        }
                                        if (enemyType[idx] == 2 && enemyY[idx] <= enemyBaseY[idx] - 8) {
                                            enemyJumpPhase[idx] = 1;
                                            enemyState[idx] = 20;
                                        }
                                    }
                                    // A dash that leaves 0 to 240 stops and turns around.
                                    if (enemyState[idx] == 17 && (enemyX[idx] > 240 || enemyX[idx] < 0)) {
                                        enemyVelX[idx] = 0;
                                        if (enemyFacingLeft[idx]) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                    }
                                    // In the windup, type 14 fires a type 18 object 10 px ahead
                                    // when its frame reaches 14. Types 1 and 2 go to state 20, 5
                                    // below take-off.
                                    if (enemyState[idx] == 7) {
                                        if (enemyType[idx] == 14) {
                                            // Frame 14 comes up once per pass through the 11 to 15
                                            // windup range, so a windup of two cycles fires two
                                            // objects.
                                            if (enemyFrame[idx] == 14) {
                                                if (enemyFacingLeft[idx]) {
                                                    spawnObject(enemyX[idx] - 10, enemyY[idx] - 9, 18, 21, true);
                                                } else {
                                                    spawnObject(enemyX[idx] + 10, enemyY[idx] - 9, 18, 21, false);
                                                }
                                            }
                                        } else {
                                            enemyState[idx] = 20;
                                            enemyY[idx] = enemyBaseY[idx] + 5;
                                        }
                                    }
                                    if (enemyState[idx] == 0 || enemyState[idx] == 8) {
                                        enemyBaseY[idx] = enemyY[idx];
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 3:
                            case 4:
                            case 5:
                                // Types 3, 4 and 5 use enemyY + 13 for noticing the player and
                                // enemyY + 10 for contact.
                                if (enemyState[idx] == 0) {
                                    if (alive
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 13)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    // The state-1 table for type 5 is the single frame 12, and its
                                    // attack timer steps every frame. enemyAttackTimer is 1 for
                                    // one frame per attack, so one type 10 object is fired 25 px
                                    // ahead per attack.
                                    if (enemyState[idx] == 1 && enemyFrame[idx] == 12 && enemyType[idx] == 5
                                            && enemyAttackTimer[idx] == 1) {
                                        if (enemyFacingLeft[idx]) {
                                            spawnObject(enemyX[idx] - 25, enemyY[idx] - 17, 10, 18, true);
                                        } else {
                                            spawnObject(enemyX[idx] + 25, enemyY[idx] - 17, 10, 18, false);
                                        }
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 7 || enemyState[idx] == 8
                                            || enemyState[idx] == 9 || enemyState[idx] == 10)
                                            && (actionId < 15 || actionId > 18)
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        if ((!enemyFacingLeft[idx] && playerX - enemyX[idx] > 0
                                                || enemyFacingLeft[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3 && enemyState[idx] != 10) {
                                            enemyState[idx] = 7;
                                        }
                                        if (actionId > 0 && actionId < 5
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14) {
                                            if (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft) {
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    enemyHealth[idx] -= 2;
                                                }
                                                if (facingLeft) {
                                                    enemyFacingLeft[idx] = false;
                                                } else {
                                                    enemyFacingLeft[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                            }
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                            if (actionId == 7) {
                                                enemyHealth[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                enemyHealth[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            enemyStateTimer[idx] = 0;
                                        }
                                        // Type 5 is left out of this contact knock-back. Its
                                        // attack is the type 10 object it fires.
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && enemyType[idx] != 5) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            // Type 6 moves from state 0 to 11 on its first frame. Once the player
                            // is within 120 px it drops 6 px per frame (state 12) until it reaches
                            // the player's ground line, then throws. Only frames 2 to 11 are in
                            // reach, so it cannot be hit while it falls on frame 1.
                            case 6:
                                if (enemyState[idx] == 0) {
                                    enemyState[idx] = 11;
                                }
                                if (enemyState[idx] == 11 && Math.abs(playerX - enemyX[idx]) < 120) {
                                    enemyState[idx] = 12;
                                }
                                if (Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyFrame[idx] >= 2 && enemyFrame[idx] < 12) {
                                    // Of the attack frames, only 12 launches it, along with the
                                    // airborne actions.
                                    if (actionId == 12 || actionId == 20 || actionId == 21) {
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (actionId > 0 && actionId < 5
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        if (facingLeft) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                        actionId = 19;
                                        enemyState[idx] = 2;
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                        if (actionId == 7) {
                                            enemyHealth[idx] -= 3;
                                            dropping = true;
                                        }
                                        if (actionId == 20 || actionId == 21) {
                                            enemyHealth[idx] -= 5;
                                        }
                                        if (facingLeft) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        enemyStateTimer[idx] = 0;
                                    }
                                }
                                break;
                            // Type 7 notices the player 60 px beyond its box, further out than the
                            // 20 px margin of the other types.
                            case 7:
                                if (enemyState[idx] == 0) {
                                    if (alive
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= hitHalfH[enemyType[idx]] + 60
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 60) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    // Type 7 starts its windup, facing the player, only when the
                                    // two ground lines are within 3 px. This applies whether the
                                    // player is more than 50 away in the direction it faces, or
                                    // nearer.
                                    if (!enemyFacingLeft[idx] && playerX - enemyX[idx] > 50
                                            || enemyFacingLeft[idx] && enemyX[idx] - playerX > 50) {
                                        if (Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= 3 && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            if (playerX > enemyX[idx]) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            enemyState[idx] = 7;
                                        }
                                    } else if ((!enemyFacingLeft[idx] && playerX - enemyX[idx] < 50
                                            || enemyFacingLeft[idx] && enemyX[idx] - playerX < 50) && enemyState[idx] != 4
                                            && enemyState[idx] != 5 && enemyState[idx] != 6 && enemyState[idx] != 3
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= 3 && enemyState[idx] != 1
                                            && enemyState[idx] != 2 && enemyState[idx] != 3
                                            && (actionId < 15 || actionId > 18)) {
                                        if (playerX > enemyX[idx]) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                        enemyState[idx] = 7;
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 8 || enemyState[idx] == 10)
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        // Type 7 can be grabbed only on frames 0 to 5, and hit on
                                        // those or frame 12.
                                        if (actionId > 0 && actionId < 5 && enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14
                                                && (enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5 || enemyFrame[idx] == 12)) {
                                            if (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft) {
                                                // Type 7 loses 3 per counted attack frame instead of
                                                // the 2 the other types lose.
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    enemyHealth[idx] -= 3;
                                                }
                                                if (facingLeft) {
                                                    enemyFacingLeft[idx] = false;
                                                } else {
                                                    enemyFacingLeft[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                            }
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if ((actionId == 7 || actionId == 20 || actionId == 21)
                                                && (enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5 || enemyFrame[idx] == 12)) {
                                            if (actionId == 7) {
                                                enemyHealth[idx] -= 3;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                enemyHealth[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && (actionId < 15 || actionId > 18)) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            // Types 8 and 9 notice the player with a 20 px margin from enemyY + 13
                            // and test contact from enemyY + 5, with hitHalfW 12.
                            case 8:
                            case 9:
                                if (enemyState[idx] == 0) {
                                    if (alive
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 13)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 8 || enemyState[idx] == 10)
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 5)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        if ((!enemyFacingLeft[idx] && playerX - enemyX[idx] > 0
                                                || enemyFacingLeft[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            enemyState[idx] = 7;
                                        }
                                        if (actionId >= 1 && actionId <= 4
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            enemyStateTimer[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (actionId == 13) {
                                                enemyHitCount[idx]++;
                                                enemyHealth[idx] -= 2;
                                            }
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            if (enemyHitCount[idx] > 3) {
                                                dropping = false;
                                                actionId = 7;
                                                actionTimer = 0;
                                                enemyHitCount[idx] = 0;
                                            }
                                            enemyState[idx] = 3;
                                        }
                                        if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                            if (actionId == 7) {
                                                enemyHealth[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                enemyHealth[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                enemyFacingLeft[idx] = false;
                                            } else {
                                                enemyFacingLeft[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            enemyStateTimer[idx] = 0;
                                        }
                                        // Only action 16 is excluded from this knock-back.
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && (actionId <= 15 || actionId >= 17)) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 10:
                                if (enemyFrame[idx] != 0 || enemyFrame[idx] != 1 || enemyFrame[idx] != 6
                                        || enemyFrame[idx] != 7 || enemyFrame[idx] != 8 || enemyFrame[idx] != 9
                                        || enemyFrame[idx] != 14 || enemyFrame[idx] != 15) {
                                    hitHalfW[enemyType[idx]] -= 15;
                                }
                                // Type 10 knocks the player back only in state 18, inside a box
                                // measured from enemyBaseY + 30.
                                if (actionId >= 15 && actionId <= 18
                                        || Math.abs(baseY + 5 - (enemyBaseY[idx] + 30)) > hitHalfH[enemyType[idx]]
                                        || Math.abs(playerX - enemyX[idx]) > hitHalfW[enemyType[idx]]
                                        || enemyState[idx] != 18) {
                                    break;
                                }
                                if (enemyX[idx] > playerX) {
                                    facingLeft = false;
                                } else {
                                    facingLeft = true;
                                }
                                actionId = 15;
                                break;
                            case 11:
                                enemyVelX[idx] = scrollSpeed;
                                // Type 11 breaks when the player attacks or is airborne against it
                                // while facing it. The flag passed is true when the player is on
                                // its right.
                                if (enemyState[idx] == 11
                                        && Math.abs(baseY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                        && (actionId >= 11 && actionId <= 14 || actionId == 20 || actionId == 21)
                                        && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                    if (playerX > enemyX[idx]) {
                                        startShot(enemyX[idx], enemyY[idx], 3, true);
                                    } else {
                                        startShot(enemyX[idx], enemyY[idx], 3, false);
                                    }
                                    enemyAlive[idx] = false;
                                }
                                // An object that has scrolled past x -20 is removed.
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 12:
                                // Type 12 acts only when getCollisionSide reports 5 at its foot
                                // point. It first drops 8 below its start height, which enemyBaseY
                                // keeps for this type, and only then can it be broken by action
                                // 11, action 12 or an airborne action.
                                if (getCollisionSide(enemyX[idx], enemyY[idx] + 30, 20, 32) == 5) {
                                    // The first wave stacks a type 12 on a type 11: given y 190
                                    // and 220, they are stored at 160 and 190 with the 12's base
                                    // at 190. The 12's foot probe centres at 160 + 46 = 206,
                                    // exactly the 11's 190 + 16, so getCollisionSide returns 1 and
                                    // the 12 stays put. Once the 11 is gone it returns 5, and the
                                    // 12 drops 168, 176, 184, 192 and stops.
                                    if (enemyY[idx] <= enemyBaseY[idx]) {
                                        enemyY[idx] += 8;
                                    } else {
                                        enemyVelX[idx] = scrollSpeed;
                                        if (enemyState[idx] == 11
                                                && Math.abs(playerY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]] + 10
                                                && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                                && (actionId >= 11 && actionId <= 12 || actionId == 20 || actionId == 21)
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (playerX > enemyX[idx]) {
                                                startShot(enemyX[idx], enemyY[idx], 4, true);
                                            } else {
                                                startShot(enemyX[idx], enemyY[idx], 4, false);
                                            }
                                            enemyAlive[idx] = false;
                                        }
                                    }
                                }
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 13:
                                // Like type 6, type 13 wakes once the player is within 120 px
                                // horizontally.
                                if (enemyState[idx] == 11 && Math.abs(playerX - enemyX[idx]) < 120) {
                                    enemyState[idx] = 13;
                                }
                                if (Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyFrame[idx] >= 0 && enemyFrame[idx] < 10) {
                                    if (actionId == 12 || actionId == 20 || actionId == 21) {
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (actionId > 0 && actionId < 5
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        if (facingLeft) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                        actionId = 19;
                                        enemyState[idx] = 2;
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                        if (actionId == 7) {
                                            enemyHealth[idx] -= 3;
                                            dropping = true;
                                        }
                                        if (actionId == 20 || actionId == 21) {
                                            enemyHealth[idx] -= 5;
                                        }
                                        if (facingLeft) {
                                            enemyFacingLeft[idx] = false;
                                        } else {
                                            enemyFacingLeft[idx] = true;
                                        }
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        enemyStateTimer[idx] = 0;
                                    }
                                }
                                break;
                            case 15:
                                // Type 15 is always in state 22, travelling 14 px per frame and
                                // removed outside 0 to 240. Touching the player's line (within 5
                                // vertically and 34 across) knocks the player back.
                                if (enemyState[idx] != 22) {
                                    enemyState[idx] = 22;
                                }
                                if (Math.abs(baseY + 5 - enemyY[idx]) <= 5 && Math.abs(playerX - enemyX[idx]) <= 34
                                        && enemyAlive[idx] && (actionId < 15 || actionId > 18)) {
                                    if (enemyX[idx] > playerX) {
                                        facingLeft = false;
                                    } else {
                                        facingLeft = true;
                                    }
                                    actionId = 15;
                                }
                                break;
                            case 16:
                                // Type 16 knocks the player back only in state 21, inside a box
                                // measured from y + 18.
                                if (enemyState[idx] != 21 && enemyState[idx] != 22 || actionId >= 15 && actionId <= 18
                                        || enemyType[idx] == 14
                                        || Math.abs(baseY + 5 - (enemyY[idx] + 18)) > hitHalfH[enemyType[idx]]
                                        || Math.abs(playerX - enemyX[idx]) > hitHalfW[enemyType[idx]]
                                        || enemyState[idx] != 21) {
                                    break;
                                }
                                if (enemyX[idx] > playerX) {
                                    facingLeft = false;
                                } else {
                                    facingLeft = true;
                                }
                                actionId = 15;
                                break;
                            case 18:
                                // Type 18 is used up when it hits: the player is knocked back and
                                // the slot is freed.
                                if (enemyState[idx] == 21 && (actionId < 15 || actionId > 18) && enemyType[idx] != 3
                                        && Math.abs(baseY + 5 - (enemyY[idx] + 20)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyState[idx] == 21) {
                                    if (enemyX[idx] > playerX) {
                                        facingLeft = false;
                                    } else {
                                        facingLeft = true;
                                    }
                                    actionId = 15;
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                enemyVelX[idx] = scrollSpeed;
                                // A container (types 19 to 22) breaks when attacked or jumped into
                                // while facing it. The player's horizontal motion stops, and state
                                // 30 counts frames until the item appears.
                                if ((enemyState[idx] == 0 || enemyState[idx] == 30 || enemyState[idx] == 8)
                                        && Math.abs(baseY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]] + 5
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                        && (actionId >= 11 && actionId <= 14 || actionId == 20 || actionId == 21)
                                        && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                    // State 30 is also accepted here, so hitting a container that
                                    // is already breaking only restates 30. enemyStateTimer is not
                                    // reset, so the break keeps its count. With hitHalfH 3, the
                                    // vertical test allows baseY within 8 of enemyY, and x within
                                    // 26.
                                    moveX = 0;
                                    enemyState[idx] = 30;
                                }
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                // Pick up an item
                                if (Math.abs(baseY + 10 - enemyY[idx]) <= 6 && Math.abs(playerX - enemyX[idx]) <= 10) {
                                    // itemInReach is set while an item is in reach, and while set,
                                    // the first attack frame starts no shot. It is cleared only
                                    // after a pickup runs.
                                    itemInReach = true;
                                    // Items are taken only on the first attack frame (action 11).
                                    if (actionId == 11) {
                                        shotBlocked = false;
                                        if (enemyType[idx] == 26) {
                                            // Type 26 gives attackMode 1 when it is not held.
                                            // Taking one while it is held launches the waiting
                                            // shot (attackPhase 2) and leaves the item in place.
                                            if (attackMode == 0) {
                                                actionId = 22;
                                                enemyAlive[idx] = false;
                                                if (facingLeft) {
                                                    startShot(playerX - 5, playerY - 7, 1, true);
                                                } else {
                                                    startShot(playerX + 5, playerY - 7, 1, false);
                                                }
                                                attackMode = 1;
                                            } else {
                                                attackPhase = 2;
                                                attackMode = 0;
                                            }
                                        } else {
                                            actionId = 22;
                                            enemyAlive[idx] = false;
                                            if (enemyType[idx] == 23) {
                                                // Energy is capped at 6. Type 23 refills it, type 24
                                                // adds 3 (5 + 3 gives 6), and type 25 adds 40 to
                                                // score.
                                                energy = 6;
                                            }
                                            if (enemyType[idx] == 24) {
                                                energy += 3;
                                                if (energy > 6) {
                                                    energy = 6;
                                                }
                                            }
                                            if (enemyType[idx] == 25) {
                                                score += 40;
                                            }
                                        }
                                        // Reach example: a container given y 180 is stored at 150
                                        // and leaves its item at 160. The pickup test then needs
                                        // baseY within 6 of 150 and x within 10.
                                        itemInReach = false;
                                        shotBlocked = false;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // For each slot's current state, this sets the x step (enemyVelX), the y
                        // step (enemyVelY) and the frame range every frame, after the type logic
                        // above may have changed the state.
                        switch (enemyState[idx]) {
                            case 0: {
                                int[] minXTable = {40, 50, 50, 40, 40, 40, 0, 40, 20, 20, 0, 0, 0, 0, 50, 0, 0, 0, 0, 40,
                                        40, 40, 40, 0, 0, 0, 0};
                                int[] maxXTable = {130, 120, 120, 130, 130, 130, 0, 130, 130, 130, 0, 0, 0, 0, 120, 0, 0,
                                        0, 0, 120, 120, 120, 120, 0, 0, 0, 0};
                                // A patrol turns at the type's minimum and maximum x and walks 2
                                // px per frame.
                                if (enemyFacingLeft[idx] && enemyX[idx] < minXTable[enemyType[idx]]) {
                                    enemyFacingLeft[idx] = false;
                                }
                                if (!enemyFacingLeft[idx] && enemyX[idx] > maxXTable[enemyType[idx]]) {
                                    enemyFacingLeft[idx] = true;
                                }
                                if (enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -2;
                                } else {
                                    enemyVelX[idx] = 2;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0};
                                // Containers and items step by -scrollSpeed, so they move with the
                                // scrolled view.
                                if (enemyType[idx] >= 19 && enemyType[idx] <= 26) {
                                    enemyVelX[idx] = -scrollSpeed;
                                }
                                enemyVelY[idx] = 0;
                                break;
                            }
                            // Attack: most types stand still, while type 7 charges.
                            case 1:
                                if (enemyType[idx] != 7) {
                                    enemyVelX[idx] = 0;
                                    enemyVelY[idx] = 0;
                                } else {
                                    // The attack for type 7 is a charge of 6 px per frame toward
                                    // the player, kept between x 20 and 220.
                                    if (!enemyFacingLeft[idx] && enemyX[idx] >= 220) {
                                        enemyX[idx] = 220;
                                    } else if (enemyFacingLeft[idx] && enemyX[idx] <= 20) {
                                        enemyX[idx] = 20;
                                    }
                                    if (!enemyFacingLeft[idx] && playerX > enemyX[idx]) {
                                        enemyVelX[idx] = 6;
                                    } else if (enemyFacingLeft[idx] && playerX < enemyX[idx]) {
                                        enemyVelX[idx] = -6;
                                    }
                                }
                                enemyFrameMin = new int[]{3, 0, 0, 6, 6, 12, 0, 6, 12, 7, 0, 0, 0, 0, 15, 0};
                                enemyFrameMax = new int[]{6, 0, 0, 6, 6, 12, 0, 9, 12, 7, 0, 0, 0, 0, 15, 0};
                                break;
                            case 2:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                // A held enemy also stops the player and stays 9 px in front of
                                // it.
                                moveX = 0;
                                moveY = 0;
                                if (facingLeft) {
                                    enemyX[idx] = playerX - 9;
                                } else {
                                    enemyX[idx] = playerX + 9;
                                }
                                enemyFrameMin = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 0, 0, 0, 0, 0, 0, 7, 0};
                                enemyFrameMax = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 0, 0, 0, 0, 0, 0, 7, 0};
                                break;
                            case 3:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 10, 10, 0, 0, 0, 0, 7, 0};
                                enemyFrameMax = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 10, 10, 0, 0, 0, 0, 7, 0};
                                break;
                            case 4:
                                // The launch arc rises 10 per frame while enemyArcPhase is 0 and
                                // falls 10 once the end-of-cycle check sets it to 1. Meanwhile the
                                // enemy drifts 12 per frame in the direction set by enemyFacingLeft.
                                if (enemyArcPhase[idx] == 0) {
                                    enemyVelY[idx] = -10;
                                }
                                if (enemyArcPhase[idx] == 1) {
                                    enemyVelY[idx] = 10;
                                }
                                if (enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -12;
                                } else {
                                    enemyVelX[idx] = 12;
                                }
                                enemyFrameMin = new int[]{7, 7, 7, 9, 9, 9, 10, 9, 10, 10, 0, 0, 0, 10, 7, 0};
                                enemyFrameMax = new int[]{7, 7, 7, 9, 9, 9, 10, 9, 10, 10, 0, 0, 0, 10, 7, 0};
                                break;
                            // Down: the enemy lies still while its end-of-cycle step counts 11
                            // cycles.
                            case 5:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{8, 8, 8, 8, 8, 8, 11, 10, 8, 8, 0, 0, 0, 11, 8, 0};
                                enemyFrameMax = new int[]{8, 8, 8, 8, 8, 8, 11, 10, 8, 8, 0, 0, 0, 11, 8, 0};
                                break;
                            // Getting up: the enemy stays still while its end-of-cycle step counts
                            // six cycles.
                            case 6:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{9, 1, 1, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{9, 1, 1, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            // Windup: the enemy stands still. The frame range differs per type,
                            // and type 5 has its frame forced to 11 at each cycle end.
                            case 7:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{2, 15, 15, 5, 5, 10, 0, 5, 6, 6, 0, 0, 0, 0, 11, 0};
                                enemyFrameMax = new int[]{2, 17, 17, 5, 5, 12, 0, 5, 6, 6, 0, 0, 0, 0, 15, 0};
                                break;
                            case 8:
                                // Chase closes 2 px per frame on the player's ground line, baseY +
                                // 16. enemyY plus half of enemyWidths is the enemy's ground line,
                                // the same measure the depth sort uses.
                                if (enemyY[idx] + enemyWidths[enemyType[idx]] / 2 < baseY + 16 && actionId < 15
                                        && (actionId < 5 || actionId > 6)) {
                                    enemyVelY[idx] = 2;
                                } else if (enemyY[idx] + enemyWidths[enemyType[idx]] / 2 > baseY + 16 && actionId < 15
                                        && (actionId < 5 || actionId > 6)) {
                                    enemyVelY[idx] = -2;
                                } else {
                                    enemyVelY[idx] = 0;
                                }
                                // Within half of enemyHeights the enemy steps away from the
                                // player, and beyond that it steps toward it, so it hovers about
                                // that far off. Type 1 (18, half 9) with the player at 105: at x
                                // 100 it moves left, at 110 it moves right, and at 120 it moves
                                // left toward the player.
                                if (enemyX[idx] - enemyHeights[enemyType[idx]] / 2 <= playerX && enemyX[idx] >= playerX
                                        || enemyX[idx] + enemyHeights[enemyType[idx]] / 2 < playerX
                                                && (actionId <= 15 || actionId >= 17)) {
                                    enemyVelX[idx] = 2;
                                } else if (enemyX[idx] + enemyHeights[enemyType[idx]] / 2 >= playerX && enemyX[idx] <= playerX
                                        || enemyX[idx] - enemyHeights[enemyType[idx]] / 2 > playerX
                                                && (actionId <= 15 || actionId >= 17)) {
                                    enemyVelX[idx] = -2;
                                } else if (enemyType[idx] != 7) {
                                    enemyVelX[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 9:
                                enemyVelY[idx] = 0;
                                if (enemyFacingLeft[idx]) {
                                    // Retreat moves 4 px per frame in the direction enemyFacingLeft
                                    // gives.
                                    enemyVelX[idx] = -4;
                                } else {
                                    enemyVelX[idx] = 4;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            // State 10 sets no step, so the enemy keeps the step it had on entry.
                            // For type 4 that is the 2 px set at the end of its windup.
                            case 10:
                                enemyFrameMin = new int[]{2, 0, 0, 13, 5, 13, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{6, 0, 0, 16, 8, 16, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            // State 11 keeps the object fixed to the scrolled ground.
                            case 11:
                                enemyVelX[idx] = -scrollSpeed;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};
                                break;
                            // Type 6 drops 6 px per frame while keeping pace with the scroll.
                            case 12:
                                enemyVelX[idx] = -scrollSpeed;
                                enemyVelY[idx] = 6;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 13:
                                // Type 13 lines up within 2 px of the player's ground line at 3 px
                                // per frame. It walks left at 3 while right of x 140, stops left
                                // of 70, and keeps its step in between.
                                if (enemyY[idx] + 14 - (baseY + 16) > 2) {
                                    enemyVelY[idx] = -3;
                                } else if (enemyY[idx] + 14 - (baseY + 16) < -2) {
                                    enemyVelY[idx] = 3;
                                } else {
                                    enemyVelY[idx] = 0;
                                }
                                if (enemyX[idx] > 140) {
                                    enemyVelX[idx] = -3;
                                } else if (enemyX[idx] < 70) {
                                    enemyVelX[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0};
                                break;
                            // Pause after a throw: the enemy stands still.
                            case 14:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                break;
                            case 15:
                                // In this state, enemyFacingLeft false moves the enemy left, the
                                // reverse of the other states.
                                if (!enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -5;
                                } else {
                                    enemyVelX[idx] = 5;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 6, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                break;
                            // Jump: up 10 per frame, then down 10. Only type 1 moves across, 12
                            // per frame. Type 2 jumps in place.
                            case 16:
                                if (enemyJumpPhase[idx] == 0) {
                                    enemyVelY[idx] = -10;
                                }
                                if (enemyJumpPhase[idx] == 1) {
                                    enemyVelY[idx] = 10;
                                }
                                if (enemyFacingLeft[idx]) {
                                    if (enemyType[idx] == 1) {
                                        enemyVelX[idx] = -12;
                                    } else {
                                        enemyVelX[idx] = 0;
                                    }
                                } else if (enemyType[idx] == 1) {
                                    enemyVelX[idx] = 12;
                                } else {
                                    enemyVelX[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 16, 16, 0, 0};
                                enemyFrameMax = new int[]{0, 18, 18, 0, 0};
                                break;
                            // Dash: 24 px per frame at constant height.
                            case 17:
                                if (enemyJumpPhase[idx] == 0) {
                                    enemyVelY[idx] = 0;
                                }
                                if (enemyJumpPhase[idx] == 1) {
                                    enemyVelY[idx] = 0;
                                }
                                if (enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -24;
                                } else {
                                    enemyVelX[idx] = 24;
                                }
                                enemyFrameMin = new int[]{0, 0, 10, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 10, 0, 0};
                                break;
                            case 18:
                                // Type 10 moves by frame: 8, 12, 4, 8 and 4 px on frames 1, 2, 5,
                                // 6 and 7, which is 36 px per cycle. It is removed when the cycle
                                // ends at frame 8.
                                if (enemyFacingLeft[idx]) {
                                    if (enemyFrame[idx] == 1) {
                                        enemyX[idx] -= 8;
                                    } else if (enemyFrame[idx] == 2) {
                                        enemyX[idx] -= 12;
                                    } else if (enemyFrame[idx] == 5) {
                                        enemyX[idx] -= 4;
                                    } else if (enemyFrame[idx] == 6) {
                                        enemyX[idx] -= 8;
                                    } else if (enemyFrame[idx] == 7) {
                                        enemyX[idx] -= 4;
                                    }
                                } else if (enemyFrame[idx] == 1) {
                                    enemyX[idx] += 8;
                                } else if (enemyFrame[idx] == 2) {
                                    enemyX[idx] += 12;
                                } else if (enemyFrame[idx] == 5) {
                                    enemyX[idx] += 4;
                                } else if (enemyFrame[idx] == 6) {
                                    enemyX[idx] += 8;
                                } else if (enemyFrame[idx] == 7) {
                                    enemyX[idx] += 4;
                                }
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8};
                                break;
                            // Rest before or after a jump: the enemy stands still.
                            case 20:
                                enemyVelX[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 6, 6, 0, 0};
                                enemyFrameMax = new int[]{0, 6, 6, 0, 0};
                                break;
                            case 21:
                                // Thrown objects move 12 px per frame and are removed outside -20
                                // to 260.
                                if (enemyX[idx] < -20 || enemyX[idx] > 260) {
                                    enemyAlive[idx] = false;
                                }
                                if (enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -12;
                                } else {
                                    enemyVelX[idx] = 12;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 22:
                                if (enemyX[idx] < 0 || enemyX[idx] > 240) {
                                    enemyAlive[idx] = false;
                                }
                                if (!enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = 14;
                                    enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                    enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                    break;
                                }
                                enemyVelX[idx] = -14;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                break;
                            case 23:
                                if (enemyFacingLeft[idx]) {
                                    enemyVelX[idx] = -2;
                                } else {
                                    enemyVelX[idx] = 2;
                                }
                                enemyFrameMin = new int[]{3, 0, 0, 7, 7, 7};
                                enemyFrameMax = new int[]{6, 0, 0, 7, 7, 7};
                                break;
                            case 30:
                                // enemyStateTimer counts frames since a container broke. The break
                                // frames (0 to 2 for types 19 to 22) start on the fourth frame,
                                // and the item appears once the count passes 6.
                                enemyStateTimer[idx]++;
                                if (enemyStateTimer[idx] > 3) {
                                    enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                    enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2};
                                } else {
                                    // Until then the container holds frame 0.
                                    enemyFrameMin = new int[23];
                                    enemyFrameMax = new int[23];
                                }
                                enemyCounterC[idx] = 0;
                                if (enemyType[idx] >= 19 && enemyType[idx] <= 22) {
                                    enemyVelX[idx] = -scrollSpeed;
                                }
                                enemyVelY[idx] = 0;
                                break;
                            default:
                                break;
                        }
                        // Wall checks apply only to ground walkers standing on their base line.
                        // Sides 1 and 2 turn the enemy and reset it to patrol.
                        if (enemyType[idx] != 19 && enemyType[idx] != 20 && enemyType[idx] != 21 && enemyType[idx] != 22
                                && enemyState[idx] != 4 && enemyState[idx] != 5 && enemyState[idx] != 6
                                && enemyType[idx] != 13 && enemyType[idx] != 6 && enemyType[idx] != 16
                                && enemyType[idx] != 17 && enemyType[idx] != 15 && enemyType[idx] != 18
                                && enemyType[idx] != 11 && enemyType[idx] != 12 && enemyType[idx] != 10
                                && enemyBaseY[idx] == enemyY[idx]) {
                            switch (getCollisionSide(enemyX[idx], enemyY[idx], 32, 46)) {
                                case 1:
                                    if (!enemyFacingLeft[idx]) {
                                        enemyFacingLeft[idx] = true;
                                        enemyState[idx] = 0;
                                    }
                                    break;
                                case 2:
                                    if (enemyFacingLeft[idx]) {
                                        enemyFacingLeft[idx] = false;
                                        enemyState[idx] = 0;
                                    }
                                    break;
                                case 3:
                                case 4:
                                    enemyVelY[idx] = 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The frame advances before the range check below, so the stepped frame is
                        // what gets clamped into the current state's range.
                        enemyFrame[idx]++;
                        // enemyBaseY follows enemyY except in states 2 to 6, 12, 16, 17 and 20,
                        // and never for type 12. In those cases it keeps the height the move
                        // started from, and the arcs below measure against it: state 4 turns at
                        // base - 10 and lands at base + 10.
                        if (enemyState[idx] != 2 && enemyState[idx] != 3 && enemyState[idx] != 4 && enemyState[idx] != 5
                                && enemyState[idx] != 6 && enemyState[idx] != 12 && enemyState[idx] != 16
                                && enemyState[idx] != 17 && enemyType[idx] != 12 && enemyState[idx] != 20) {
                            enemyBaseY[idx] = enemyY[idx];
                        }
                        enemyX[idx] += enemyVelX[idx];
                        enemyY[idx] += enemyVelY[idx];
                        // Movement is applied before this range check. enemyFrameMin and
                        // enemyFrameMax are indexed by enemyType, and each state installs its own
                        // pair, some shorter than others. A type may enter a state only if that
                        // state's tables reach its index; the state-16 tables hold five entries,
                        // so they cover types 0 to 4. A state with no case in the switch keeps
                        // whatever tables the previously processed slot left behind.
                        if (enemyFrame[idx] < enemyFrameMin[enemyType[idx]] || enemyFrame[idx] > enemyFrameMax[enemyType[idx]]) {
                            enemyFrame[idx] = enemyFrameMin[enemyType[idx]];
                        }
                        // At the end of an animation cycle, advance the enemy's state
                        if (enemyFrame[idx] == enemyFrameMax[enemyType[idx]]) {
                            // When min and max are equal, the frame is clamped to min and matches
                            // max at once, so the transition below runs every frame. With a range
                            // such as 1..5, the frame steps 2, 3, 4, 5 and the transition runs
                            // every fourth frame. A state entered here gets its own tables from
                            // the switch above only on the next frame.
                            enemyFrame[idx] = enemyFrameMin[enemyType[idx]];
                            switch (enemyState[idx]) {
                                case 1:
                                    // State 1 lasts 20 cycles for type 5, seven for type 14, and
                                    // six for types 7 and 8. Types 0, 8 and 9 then patrol, type 7
                                    // chases and type 3 bobs (state 23).
                                    if (enemyType[idx] == 0) {
                                        enemyState[idx] = 0;
                                    }
                                    if (enemyType[idx] == 3) {
                                        enemyState[idx] = 23;
                                    }
                                    if (enemyType[idx] == 5) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 20) {
                                            enemyState[idx] = 9;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 14) {
                                        enemyCounterC[idx]++;
                                        if (enemyCounterC[idx] > 6) {
                                            enemyState[idx] = 9;
                                            enemyCounterC[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 8) {
                                        enemyStateTimer[idx]++;
                                        if (enemyStateTimer[idx] > 5) {
                                            enemyState[idx] = 0;
                                            enemyStateTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 9) {
                                        enemyState[idx] = 0;
                                    }
                                    if (enemyType[idx] == 7) {
                                        enemyStateTimer[idx]++;
                                        if (enemyStateTimer[idx] > 5) {
                                            enemyState[idx] = 8;
                                            enemyStateTimer[idx] = 0;
                                        }
                                    }
                                    break;
                                case 2:
                                    // The hold releases the player after 21 cycles. The enemy
                                    // returns to patrol only while the player's action is 15 or 5
                                    // or below, so attacks keep it held.
                                    enemyStateTimer[idx]++;
                                    if (enemyStateTimer[idx] > 20) {
                                        actionId = 0;
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (actionId != 15 && actionId > 5) {
                                        break;
                                    }
                                    enemyState[idx] = 0;
                                    break;
                                case 3:
                                    enemyStateTimer[idx]++;
                                    // A stagger lasts 8 cycles. An enemy whose enemyHealth is below
                                    // 1 is launched (state 4) away from the player.
                                    if (enemyStateTimer[idx] >= 8) {
                                        enemyState[idx] = 8;
                                        enemyStateTimer[idx] = 0;
                                    }
                                    if (enemyHealth[idx] < 1) {
                                        if (facingLeft) {
                                            enemyFacingLeft[idx] = true;
                                        } else {
                                            enemyFacingLeft[idx] = false;
                                        }
                                        enemyState[idx] = 4;
                                    }
                                    break;
                                case 4:
                                    // Arc example from base 100. At y 90 enemyArcPhase becomes 1.
                                    // Back at 100 the reset is skipped because the flag is already
                                    // 1. At 110 the enemy lands and goes to state 5. Type 0 needs
                                    // base + 30 to land, and type 7 needs base + 8.
                                    if (enemyY[idx] == enemyBaseY[idx] && enemyArcPhase[idx] != 1) {
                                        enemyArcPhase[idx] = 0;
                                    }
                                    if (enemyY[idx] <= enemyBaseY[idx] - 10) {
                                        enemyArcPhase[idx] = 1;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 10 && enemyArcPhase[idx] == 1 && enemyType[idx] != 7
                                            && enemyType[idx] != 0) {
                                        enemyState[idx] = 5;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 30 && enemyArcPhase[idx] == 1 && enemyType[idx] == 0) {
                                        enemyState[idx] = 5;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 8 && enemyArcPhase[idx] == 1 && enemyType[idx] == 7) {
                                        enemyState[idx] = 5;
                                    }
                                    break;
                                case 5:
                                    // After 11 cycles down, an enemy with enemyHealth below 1 is
                                    // removed and enemyScore for its type is added.
                                    enemyStateTimer[idx]++;
                                    enemyArcPhase[idx] = 0;
                                    if (enemyStateTimer[idx] > 10) {
                                        if (enemyHealth[idx] < 1) {
                                            enemyAlive[idx] = false;
                                            score += enemyScore[enemyType[idx]];
                                            break;
                                        }
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7) {
                                            if (enemyType[idx] != 6 && enemyType[idx] != 13) {
                                                enemyState[idx] = 8;
                                            } else {
                                                enemyAlive[idx] = false;
                                            }
                                        } else {
                                            enemyState[idx] = 6;
                                        }
                                        // Types 8 and 9 return to the chase at enemyWidths / 6
                                        // below their base.
                                        if (enemyType[idx] == 8 || enemyType[idx] == 9) {
                                            enemyY[idx] = enemyBaseY[idx] + enemyWidths[enemyType[idx]] / 6;
                                            enemyState[idx] = 8;
                                        }
                                        enemyStateTimer[idx] = 0;
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7 && enemyType[idx] != 8 && enemyType[idx] != 9) {
                                            enemyY[idx] = enemyBaseY[idx];
                                        }
                                    }
                                    break;
                                case 6:
                                    // While getting up, type 0 lies 10 below its base and other
                                    // types lie enemyWidths / 3 below, for six cycles.
                                    if (enemyType[idx] == 0) {
                                        enemyY[idx] = enemyBaseY[idx] + 10;
                                    } else {
                                        enemyY[idx] = enemyBaseY[idx] + enemyWidths[enemyType[idx]] / 3;
                                    }
                                    enemyStateTimer[idx]++;
                                    if (enemyStateTimer[idx] > 5) {
                                        // The integer division runs first. A typeHealth of 250
                                        // gives 250 / 100 * 80 = 160, the same as 200 or 299, and
                                        // anything under 100 gives 0. An enemy with more than that
                                        // in enemyHealth goes back to chasing.
                                        if (enemyHealth[idx] > typeHealth[enemyType[idx]] / 100 * 80) {
                                            enemyState[idx] = 8;
                                            enemyStateTimer[idx] = 0;
                                        } else if (Math.abs(random.nextInt() % 2) == 1) {
                                            enemyState[idx] = 9;
                                        } else {
                                            enemyY[idx] = enemyBaseY[idx];
                                            enemyState[idx] = 10;
                                        }
                                        // Types 0 and 7 always end in state 10 on their base line
                                        // here, whatever was picked above. Other types keep the
                                        // earlier choice.
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7) {
                                            break;
                                        }
                                        enemyY[idx] = enemyBaseY[idx];
                                        enemyState[idx] = 10;
                                    }
                                    break;
                                case 7:
                                    // The windup lasts five cycles for most types, four for type 5
                                    // and two for type 14. Type 4 then shuffles (state 10) instead
                                    // of attacking.
                                    if (enemyType[idx] != 3 && enemyType[idx] != 4 && enemyType[idx] != 5 && enemyType[idx] != 7
                                            && enemyType[idx] != 14) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 7) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            if (enemyFacingLeft[idx]) {
                                                enemyVelX[idx] = -6;
                                            } else {
                                                enemyVelX[idx] = 6;
                                            }
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 3) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 4) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            if (enemyFacingLeft[idx]) {
                                                enemyVelX[idx] = -2;
                                            } else {
                                                enemyVelX[idx] = 2;
                                            }
                                            enemyState[idx] = 10;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 5) {
                                        enemyAttackTimer[idx]++;
                                        enemyFrame[idx] = 11;
                                        if (enemyAttackTimer[idx] > 3) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 14) {
                                        enemyChargeTimer[idx]++;
                                        if (enemyChargeTimer[idx] >= 2) {
                                            enemyState[idx] = 1;
                                            enemyChargeTimer[idx] = 0;
                                        }
                                    }
                                    break;
                                // The chase re-faces the player at the end of each cycle.
                                case 8:
                                    if (enemyX[idx] - playerX > 0) {
                                        enemyFacingLeft[idx] = true;
                                        break;
                                    }
                                    enemyFacingLeft[idx] = false;
                                    break;
                                case 9:
                                    if (playerX - enemyX[idx] > 0) {
                                        // A retreat keeps the enemy heading away from the player.
                                        // Within 30 of the screen edge it chases again.
                                        enemyFacingLeft[idx] = true;
                                        if (enemyX[idx] - 30 < 0) {
                                            enemyState[idx] = 8;
                                        }
                                        break;
                                    }
                                    enemyFacingLeft[idx] = false;
                                    if (enemyX[idx] + 30 > 240) {
                                        enemyState[idx] = 8;
                                    }
                                    break;
                                case 10:
                                    // The shuffle flips direction every cycle for nine cycles,
                                    // then the enemy chases.
                                    if (enemyFacingLeft[idx]) {
                                        enemyFacingLeft[idx] = false;
                                    } else {
                                        enemyFacingLeft[idx] = true;
                                    }
                                    enemyTimerB[idx]++;
                                    if (enemyTimerB[idx] > 8) {
                                        enemyState[idx] = 8;
                                        enemyTimerB[idx] = 0;
                                    }
                                    break;
                                case 12:
                                    // Type 6 throws a type 15 object once it reaches the player's
                                    // ground line. The flag passed depends on which side the
                                    // player is on.
                                    if (enemyY[idx] >= baseY && enemyType[idx] == 6) {
                                        enemyVelY[idx] = 0;
                                        if (enemyX[idx] - playerX < 0) {
                                            spawnObject(enemyX[idx], enemyY[idx], 15, 18, !enemyFacingLeft[idx]);
                                        } else {
                                            spawnObject(enemyX[idx], enemyY[idx], 15, 18, enemyFacingLeft[idx]);
                                        }
                                        enemyState[idx] = 14;
                                    }
                                    if (enemyX[idx] < 220 && enemyType[idx] == 7) {
                                        enemyState[idx] = 13;
                                    }
                                    if (enemyX[idx] - playerX > 0) {
                                        enemyFacingLeft[idx] = true;
                                        break;
                                    }
                                    enemyFacingLeft[idx] = false;
                                    break;
                                // State 13 points enemyFacingLeft away from the player on each
                                // cycle, and a throw flips it back.
                                case 13:
                                    enemyVelX[idx] = 0;
                                    if (enemyX[idx] - playerX > 0) {
                                        enemyFacingLeft[idx] = false;
                                    } else {
                                        enemyFacingLeft[idx] = true;
                                    }
                                    // It throws when the ground lines are within 3 px and the
                                    // enemy is between x 70 and 140.
                                    if (Math.abs(enemyY[idx] + 14 - (baseY + 16)) < 3
                                            && Math.abs(enemyY[idx] + 14 - (baseY + 16)) > -3 && enemyX[idx] < 140
                                            && enemyX[idx] > 70) {
                                        if (playerX < enemyX[idx]) {
                                            spawnObject(enemyX[idx], enemyY[idx], 15, 18, !enemyFacingLeft[idx]);
                                        } else {
                                            spawnObject(enemyX[idx], enemyY[idx], 15, 18, enemyFacingLeft[idx]);
                                        }
                                        enemyState[idx] = 14;
                                        if (enemyFacingLeft[idx]) {
                                            enemyFacingLeft[idx] = false;
                                            break;
                                        }
                                        enemyFacingLeft[idx] = true;
                                    }
                                    break;
                                case 14:
                                    // After a throw the enemy pauses six cycles, then walks off
                                    // (state 15) and is removed past x 240.
                                    enemyTimerC[idx]++;
                                    if (enemyTimerC[idx] > 5) {
                                        enemyState[idx] = 15;
                                        enemyTimerC[idx] = 0;
                                    }
                                    break;
                                case 15:
                                    if (enemyX[idx] > 240) {
                                        enemyAlive[idx] = false;
                                    }
                                    break;
                                // A type 1 or 2 jump lands once the falling enemy is back at or
                                // below its base. It then rests (state 20) 5 below that base.
                                case 16:
                                    if (enemyY[idx] >= enemyBaseY[idx] && enemyJumpPhase[idx] == 1) {
                                        enemyVelX[idx] = 0;
                                        enemyVelY[idx] = 0;
                                        enemyState[idx] = 20;
                                        enemyJumpPhase[idx] = 0;
                                        enemyY[idx] = enemyBaseY[idx] + 5;
                                    }
                                    break;
                                // A dash ends in a rest once the enemy is 60 px or more from the
                                // player and its jump phase is 1.
                                case 17:
                                    if (Math.abs(enemyX[idx] - playerX) >= 60 && enemyJumpPhase[idx] == 1) {
                                        enemyState[idx] = 20;
                                        enemyJumpPhase[idx] = 0;
                                        enemyY[idx] = enemyBaseY[idx] + 5;
                                    }
                                    break;
                                // Type 10 objects end after one cycle of their state 18 frames.
                                case 18:
                                    enemyAlive[idx] = false;
                                    break;
                                case 20:
                                    // Types 1 and 2 rest four cycles in state 20, then jump (16).
                                    // After the second rest they chase again, 5 above their base.
                                    // Type 2 dashes (17) instead when it rests with enemyJumpPhase at
                                    // 1.
                                    enemyCounterC[idx]++;
                                    if (enemyCounterC[idx] > 3) {
                                        if (enemyType[idx] == 1) {
                                            if (enemyTimerB[idx] == 0) {
                                                enemyState[idx] = 16;
                                                enemyTimerB[idx] = 1;
                                                enemyCounterC[idx] = 0;
                                            } else if (enemyTimerB[idx] == 1) {
                                                enemyState[idx] = 8;
                                                enemyTimerB[idx] = 0;
                                                enemyCounterC[idx] = 0;
                                                enemyY[idx] = enemyBaseY[idx] - 5;
                                            }
                                        }
                                        if (enemyTimerB[idx] == 0 && enemyType[idx] == 2 && enemyJumpPhase[idx] == 0) {
                                            enemyState[idx] = 16;
                                            enemyTimerB[idx] = 1;
                                            enemyCounterC[idx] = 0;
                                            break;
                                        }
                                        if (enemyTimerB[idx] == 1 && enemyType[idx] == 2 && enemyJumpPhase[idx] == 1) {
                                            enemyState[idx] = 17;
                                            enemyCounterC[idx] = 0;
                                            break;
                                        }
                                        if (enemyTimerB[idx] == 1 && enemyType[idx] == 2 && enemyJumpPhase[idx] == 0) {
                                            enemyState[idx] = 8;
                                            enemyTimerB[idx] = 0;
                                            enemyCounterC[idx] = 0;
                                            enemyY[idx] = enemyBaseY[idx] - 5;
                                        }
                                    }
                                    break;
                                case 23:
                                    // The counter runs 1 to 7, with four odd steps up and three
                                    // even steps down, so the enemy ends 3 above where it started.
                                    enemyCounterC[idx]++;
                                    if (enemyCounterC[idx] % 2 == 0) {
                                        enemyY[idx] = enemyY[idx] + 3;
                                    }
                                    if (enemyCounterC[idx] % 2 == 1) {
                                        enemyY[idx] = enemyY[idx] - 3;
                                    }
                                    if (enemyCounterC[idx] > 6) {
                                        enemyState[idx] = 8;
                                        enemyCounterC[idx] = 0;
                                    }
                                    break;
                                case 30:
                                    // A broken container drops its item
                                    if (enemyStateTimer[idx] > 6) {
                                        // The container is replaced 10 px lower by its item: 19
                                        // gives 26, 20 gives 23, 21 gives 24 and 22 gives 25.
                                        enemyAlive[idx] = false;
                                        enemyStateTimer[idx] = 0;
                                        switch (enemyType[idx]) {
                                            case 19:
                                                spawnObject(enemyX[idx], enemyY[idx] + 10, 26, 0, false);
                                                break;
                                            case 20:
                                                spawnObject(enemyX[idx], enemyY[idx] + 10, 23, 0, false);
                                                break;
                                            case 21:
                                                spawnObject(enemyX[idx], enemyY[idx] + 10, 24, 0, false);
                                                break;
                                            case 22:
                                                spawnObject(enemyX[idx], enemyY[idx] + 10, 25, 0, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Live slots list their own index for the descending insertion below.
                        entitySlots[idx] = idx;
                    } else {
                        entitySlots[idx] = -3;
                    }
                    // Keep active slots ahead of inactive ones
                    slotVisitCount++;
                    // The value being placed was written just above for this same slot in this
                    // pass: idx when the slot is live, -3 when it is not.
                    sortKey = entitySlots[idx];
                    sortIndex = idx - 1;
                    // Insertion step of a descending sort over entitySlots[0..idx]. A live slot
                    // holds its own index (0 to 22) and a dead one holds -3, so after slot 22
                    // every live index comes before every -3. The depth sort below relies on this:
                    // it uses the entries in front of a live one as array indexes, and it would
                    // fail on a -3.
                    while (sortIndex >= 0 && sortKey > entitySlots[sortIndex]) {
                        entitySlots[sortIndex + 1] = entitySlots[sortIndex];
                        sortIndex--;
                    }
                    entitySlots[sortIndex + 1] = sortKey;
                }
                slotVisitCount = 0;
                // Depth-sort active enemies by their ground line
                for (int idx = 1; idx < 23; idx++) {
                    // Only live entries move, and they all sit in front, so the comparison never
                    // reads a -3 slot.
                    if (entitySlots[idx] >= 0) {
                        sortKey = entitySlots[idx];
                        sortIndex = idx - 1;
                        // This insertion orders the live front of the list by ground line,
                        // smallest first, so an enemy higher on the screen is ordered earlier. The
                        // ground line is enemyBaseY plus half of enemyWidths for the type. The
                        // comparison is strict, so equal lines keep their order. Example: base 100
                        // with width 40 gives 120, and base 110 with width 10 gives 115, so the
                        // second enemy comes first.
                        while (sortIndex >= 0 && enemyBaseY[sortKey] + enemyWidths[enemyType[sortKey]] / 2
                                < enemyBaseY[entitySlots[sortIndex]] + enemyWidths[enemyType[entitySlots[sortIndex]]] / 2) {
                            entitySlots[sortIndex + 1] = entitySlots[sortIndex];
                            sortIndex--;
                        }
                        entitySlots[sortIndex + 1] = sortKey;
                    }
                }
                // Insert the player's marker at its depth
                for (int idx = 0; idx < 23; idx++) {
                    if (entitySlots[idx] >= 0) {
                        // The player's ground line is baseY + 16, the same point the chase and
                        // line-up code aim enemies at. The marker goes in front of the first enemy
                        // whose ground line is lower on the screen, so that enemy is ordered after
                        // the player.
                        if (baseY + 16 < enemyBaseY[entitySlots[idx]] + enemyWidths[enemyType[entitySlots[idx]]] / 2) {
                            insertPos = idx;
                            // Entries idx to 20 move one place right into idx + 1 to 21. Index 22
                            // is not touched.
                            for (int shift = 21; shift > idx; shift--) {
                                entitySlots[shift] = entitySlots[shift - 1];
                            }
                            break;
                        }
                        // No enemy is in front of the player yet, so the marker would follow this
                        // entry. If no slot is live at all, insertPos is never set and keeps its
                        // value from the previous frame.
                        insertPos = idx + 1;
                    }
                }
                // -2 marks the player's place in the order. It stays distinct from -3, which marks
                // an empty slot, and from 0 to 22, which name enemy slots.
                entitySlots[insertPos] = -2;
                break;
            default:
                break;
        }
    }

    /**
     * Draws the role-select screen in order: description, title, the three icons, the box around
     * the description, and the pulsing arrows beside the current role.
     */
    private void paintRoleSelect(Graphics g)
    {
        // Resets any clip left by earlier drawing before the full fill.
        g.setClip(0, 0, 240, 320);
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        // A roleIndex outside 0..2 draws no description text.
        if (roleIndex == 0)
        {
            drawMessage(g, roleDescriptions[0]);
        }
        else if (roleIndex == 1)
        {
            drawMessage(g, roleDescriptions[1]);
        }
        else if (roleIndex == 2)
        {
            drawMessage(g, roleDescriptions[2]);
        }

        // 选项文字
        g.setColor(0xFFFFFF);
        // The title is centred on the 240-pixel width.
        g.drawString("角色选择", 120, 5, Graphics.TOP | Graphics.HCENTER);

        for (int i = 0; i < 3; i++)
        {
            // 再画图标
            if (roleIcons[i] != null)
            {
                // Centres the icon on the 240 px width. A 40 px icon lands at x = 100.
                int iconX = (240 - roleIcons[i].getWidth()) >> 1;
                // Icon rows start at y = 30 and are 30 px apart.
                int iconY = 30 + i * 30;
                g.drawImage(roleIcons[i], iconX, iconY, 0);
            }
        }

        // 绘制底边的说明框边框
        g.setColor(0xffffff);
        // The box sits 3 px above the bottom edge. For example, roleLineHeight 10 gives a 50 px box from
        // y = 267 to y = 317.
        g.drawRect(2, 320 - (5 * roleLineHeight + 3), 235, 5 * roleLineHeight);

        // 当前角色图标两侧的闪动箭头
        int dx = 0;
        frameCounter++;
        // The counter goes up once per call, so the offset flips every 3 frames: counts 0-2 give 3
        // px, counts 3-5 give 0 px, and the arrows pulse sideways. paintArrows advances the same
        // counter.
        if (frameCounter % 6 < 3)
        {
            dx = 3;
        }
        g.setClip(0, 0, 240, 320);
        // Shifting roleIndex left by 5 moves 32 px per role, so roleIndex 2 gives y = 33 + 64 =
        // 97.
        g.drawImage(arrowLeft, 60 - dx, 33 + (roleIndex << 5), Graphics.TOP | Graphics.HCENTER);
        g.drawImage(arrowRight, dx + 180, 33 + (roleIndex << 5), Graphics.TOP | Graphics.HCENTER);
        g.setClip(0, 0, 240, 320);

        // 裁剪区宽高为 0，之后不再绘制任何内容
        g.setClip(0, 240, 320, 0);
        g.setColor(0xFFFFFF);
    }

    /**
     * Drops player frames and two enemy sets. Shot, enemy0, enemy7 and enemy10 images and
     * stateImage are kept.
     */
    private void releaseSomeImages()
    {
        // Also clears the dialog flag, because this runs when the pause menu leads back to the
        // main menu.
        inDialog = false;
        // The loop bounds must match the array lengths: 23 player frames and 13 enemy images.
        for (int i = 0; i < 23; i++)
        {
            if (playerFrames[i] != null)
            {
                playerFrames[i] = null;
            }
        }
        for (int i = 0; i < 13; i++)
        {
            if (enemy4Images[i] != null)
            {
                enemy4Images[i] = null;
            }
            if (enemy8Images[i] != null)
            {
                enemy8Images[i] = null;
            }
        }

        // Runs after every reference is cleared, so the memory can be reclaimed before the next
        // load.
        System.gc();
    }

    /**
     * Drops every cached image, including stateImage, so each one must be reloaded before drawing.
     */
    private void releaseAllImages()
    {
        // Resetting loadStep means the next loader pass starts from count 0.
        loadStep = 0;
        for (int i = 0; i < 13; i++)
        {
            if (enemy4Images[i] != null)
            {
                enemy4Images[i] = null;
            }
        }
        for (int i = 0; i < 10; i++)
        {
            if (enemy0Images[i] != null)
            {
                enemy0Images[i] = null;
            }
        }
        for (int i = 0; i < 5; i++)
        {
            if (shotImages[i] != null)
            {
                shotImages[i] = null;
            }
        }

        for (int i = 0; i < 23; i++)
        {
            if (playerFrames[i] != null)
            {
                playerFrames[i] = null;
            }
        }
        for (int i = 0; i < 10; i++)
        {
            if (enemy0Images[i] != null)
            {
                enemy0Images[i] = null;
            }
        }
        for (int i = 0; i < 13; i++)
        {
            if (enemy8Images[i] != null)
            {
                enemy8Images[i] = null;
            }
            if (enemy7Images[i] != null)
            {
                enemy7Images[i] = null;
            }
        }
        for (int i = 0; i < 8; i++)
        {
            if (enemy10Images[i] != null)
            {
                enemy10Images[i] = null;
            }
        }
        if (stateImage != null)
        {
            stateImage = null;
        }

        System.gc();
    }

    /**
     * Draws the role description through roleText, then its page hints. The box itself is drawn by
     * paintRoleSelect, and the text starts 3 px below the box's top edge.
     */
    private void drawMessage(Graphics g, String s)
    {
        if (roleText == null)
        {
            System.out.println("有没有来");
            // The text object is built only on the first call. Later calls reuse it and ignore s
            // until roleText is set back to null.
            roleText = new PagedText(s, 240, font.getHeight(), rowCount, font, false);
        }
        if (roleText != null)
        {
            // 绘制到 (x,y)
            roleText.paint(g, 2, 320 - (5 * roleLineHeight));
        }

        roleText.drawPageHints(g);
    }

    /**
     * Clears every slot to an unused state and resets the run-wide values: level 1, 2 lives, score
     * and timers at 0. It does not touch the player position or energy, which resetGame sets.
     */
    private void resetState()
    {
        int i = 0;
        for (; i < 30; i++)
        {
            // Assumes every per-slot array holds at least 30 entries. Position -50 keeps an unused
            // slot off the 240x320 screen.
            entitySlots[i] = -3;
            enemyX[i] = -50;
            enemyY[i] = -50;
            enemyVelX[i] = 0;
            enemyVelY[i] = 0;
            enemyType[i] = 0;
            enemyFrame[i] = 0;
            enemyCounterM[i] = 0;
            buffTable[i] = 0;
            enemyAlive[i] = false;
            enemyFacingLeft[i] = true;
            shotActive = false;
            shotBlocked = false;
        }
        level = 1;
        // A new run starts with 2 lives, zero score and zero timer.
        lifeCount = 2;
        levelTimer = 0;
        score = 0;
        backgroundOffset = 0;
        gameCleared = false;
    }

    /**
     * Loads the current role's 23 frames from "/role1" to "/role3" (roleIndex + 1), then
     * stateImage and the five shot images.
     */
    private void loadImages()
    {
        try
        {
            // Only null frames are loaded, so a repeat call reloads just what a release method
            // cleared. A roleIndex outside 0..2 loads nothing.
            for (int i = 0; i < 23; i++)
            {
                if (playerFrames[i] == null)
                {
                    switch (roleIndex)
                    {
                        case 0:
                            playerFrames[i] = Image.createImage("/role1/Player" + i + ".png");
                            roleIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
                            break;
                        case 1:
                            playerFrames[i] = Image.createImage("/role2/Player" + i + ".png");
                            roleIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
                            break;
                        case 2:
                            playerFrames[i] = Image.createImage("/role3/Player" + i + ".png");
                            roleIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
                            break;
                    }
                }
            }
            if (stateImage == null)
            {
                stateImage = Image.createImage("/state.png");
            }

            for (int i = 0; i < 5; i++)
            {
                if (shotImages[i] == null)
                {
                    shotImages[i] = Image.createImage("/MyShot" + i + ".png");
                }
            }

        }
        catch (IOException ex)
        {
            // An IOException ends the remaining loads. Images loaded before it are kept, and the
            // null checks let a later call retry the rest.
            ex.printStackTrace();
        }
    }

    /**
     * Loads all three role icons and replaces any that are held.
     */
    private void loadRoleIcons()
    {
        try
        {
            for (int i = 0; i < 3; i++)
            {
                roleIcons[i] = Image.createImage("/roleicon" + i + ".png");
            }
        }
        catch (Exception ex)
        {
            // A failure stops the remaining icons, which stay null. paintRoleSelect skips null
            // icons.
            ex.printStackTrace();
        }
    }

    /**
     * 绘制左右箭头指示
     */
    private void paintArrows(Graphics g)
    {
        int dx = 0;
        // Shares frameCounter with paintRoleSelect. Only one of the two runs per paint, so the
        // pulse keeps the same rate on both screens.
        frameCounter++;
        if (frameCounter % 6 < 3)
        {
            dx = 3;
        }
        g.setClip(0, 0, 240, 320);
        // Arrow rows start at y = 210 and are 32 px apart for each menuSelection.
        g.drawImage(arrowLeft, 50 - dx, 210 + (menuSelection << 5), Graphics.TOP | Graphics.HCENTER);
        g.drawImage(arrowRight, dx + 205, 210 + (menuSelection << 5), Graphics.TOP | Graphics.HCENTER);

        g.setClip(0, 0, 240, 320);
    }

    /**
     * Draws the screen for the current state and always returns true. While busy is set, only
     * the error text is drawn.
     */
    public final boolean drawContent(Graphics g)
    {
        // Each case draws its own full screen. States with no case draw nothing.
        if (!busy) {
            g.setFont(font);
            switch (screenState)
            {
            // Intro: two logos for 20 ticks each, then the splash until drawContent or update
            // moves to the menu.
            case 1:
                // 先依次显示两张开场标志
                if (introTimer < 40) {
                    g.setColor(0xffffff);
                    g.fillRect(0, 0, 241, 321);
                    // introTimer / 20 picks image 0 for ticks 0..19 and image 1 for ticks 20..39,
                    // so backImages needs at least two entries.
                    g.drawImage(backImages[introTimer / 20], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                }
                g.setColor(0x000000);
                g.fillRect(0, 0, screenWidth, screenHeight);
                // Both branches draw the same splash and count up. From 0 the splash shows for 20
                // frames before the menu state is set.
                if (introFrameCounter <= 0) {
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(logoImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    introFrameCounter++;
                    break;
                }
                if (introFrameCounter < 20) {
                    g.setColor(0x000000);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(logoImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                    introFrameCounter++;
                    break;
                }
                // On the switching frame only the black fill is drawn.
                setState(2);
                break;
            // Main menu: backdrop, then the three labels cut from menuOverlay. Items 0 and 2 slide
            // in at leftSlotX and item 1 at middleSlotX, and they converge as update moves the two
            // positions.
            case 2:
            {
                animTick++;
                g.setColor(0x000000);
                g.fillRect(0, 0, 241, 321);
                g.drawImage(menuImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
                // 菜单图片按高度分成三行，每次裁剪出其中一行绘制
                int row = 0;
                // row counts the rows already drawn, so items 0, 1 and 2 land at rows 0, 1 and 2.
                for (int item = 0; item < 3; item++)
                {
                    if (item == 0 || item == 2)
                    {
                        g.setClip(leftSlotX - menuOverlay.getWidth() / 2, row * 30 + slotBaseY, menuOverlay.getWidth(), menuOverlay.getHeight() / 3);
                        // The clip is one third of the image high, and the image is shifted up by
                        // item rows so that only row item shows. With a 90-pixel image, item 2 is
                        // drawn 60 pixels higher.
                        g.drawImage(menuOverlay, leftSlotX, row * 30 + slotBaseY - item * (menuOverlay.getHeight() / 3), Graphics.TOP | Graphics.HCENTER);
                        row++;
                    }
                    if (item == 1)
                    {
                        // Item 1 always occupies row 1 in the middle slot, so its y is fixed at 30
                        // + slotBaseY.
                        g.setClip(middleSlotX - menuOverlay.getWidth() / 2, 30 + slotBaseY, menuOverlay.getWidth(), menuOverlay.getHeight() / 3);
                        g.drawImage(menuOverlay, middleSlotX, 30 + slotBaseY - menuOverlay.getHeight() / 3, Graphics.TOP | Graphics.HCENTER);
                        row++;
                    }
                }
                // The arrows appear only once the slide has finished and running is set.
                if (running) {
                    paintArrows(g);
                }
                break;
            }
            // Help: the title shows the section for helpPage, and the lines step fontHeight + 2
            // from helpTextY. With fontHeight 12 the six lines sit at y 110, 124, 138, 152, 166
            // and 180.
            case 5:
            {
                g.setColor(0x000000);
                g.fillRect(0, 0, 241, 321);
                g.setColor(255, 255, 255);
                // helpPage must stay within 0..7 to index helpText. Pages 0..2 are the
                // description, 3..6 the controls, and 7 the about page.
                if (helpPage >= 0 && helpPage <= 2)
                {
                    g.drawString("[游戏描述]", 120, fontHeight + helpTitleY, Graphics.TOP | Graphics.HCENTER);
                }
                if (helpPage >= 3 && helpPage <= 6)
                {
                    g.drawString("[操作说明]", 120, fontHeight + helpTitleY, Graphics.TOP | Graphics.HCENTER);
                }
                if (helpPage == 7)
                {
                    g.drawString("[  关于  ]", 120, fontHeight + helpTitleY, Graphics.TOP | Graphics.HCENTER);
                }
                String[][] helpText = new String[][]{
                    {"商朝末年，纣王荒淫无", "道，在祭祀中色胆包天", "提诗羞辱女娲。女娲娘", "娘勃然大怒，看出商潮", "气数已尽，便暗中派遣", "九尾狐狸精，九头雉鸡", "", "", "", ""},
                    {"精以及玉石琵琶精三怪", "下界作乱，蛊惑受尽欺", "压的百姓造反。一时间", "以南方犬戎为首的少数", "民族，西方的西周氏族", "", "", ""},
                    {"以及本属朝廷的一些官", "兵纷纷起兵，整个华夏", "大地动荡不安。。", "", "", "", ""},
                    {"按键4和方向键左", "向左移动", "按键6和方向键右", "向右移动", "按键8和方向键下", "", ""},
                    {"向下移动", "按键2和方向键上", "向上移动", "左软键游戏暂停", "按键3右跳攻击", "", ""},
                    {"按键1左跳攻击", "按键5普通攻击", "", "", "", ""},
                    {"跳起过程中按键5", "空中特殊技", "按键7为左下方行走", "按键9为右下方行走", "", "", "", ""},
                    {"某工作室荣誉出品", "客服电话：", "000-00000000 ", "Email:", "help@studio.example", "", ""}
                };
                // Only the first six lines of a page are drawn, and every page has at least six
                // entries. The gray copy, one pixel right and down, gives each line a shadow.
                for (int a = 0; a < 6; a++)
                {
                    g.setColor(0x808080);
                    g.drawString(helpText[helpPage][a], 121, (fontHeight + 2) * a + helpTextY + 1, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0xffffff);
                    g.drawString(helpText[helpPage][a], 120, (fontHeight + 2) * a + helpTextY, Graphics.TOP | Graphics.HCENTER);
                }
                g.setColor(0xffffff);
                g.drawString("翻页", 2, 300, Graphics.LEFT | Graphics.TOP);
                g.drawString("返回", 238, 300, Graphics.RIGHT | Graphics.TOP);
                // Pages are shown numbered from 1.
                g.drawString("-" + (helpPage + 1) + "-", 120, 250, Graphics.HCENTER | Graphics.TOP);
                break;
            }
            // Loader screen with the stage number and a progress bar.
            case 7:
                g.setColor(0xffffff);
                g.fillRect(0, 0, 241, 321);
                g.setColor(0x626466);
                g.drawString("第" + level + "关", 120, 127, Graphics.TOP | Graphics.HCENTER);
                g.drawString("正在读取中 请稍候", 120, 145, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0x626466);
                g.drawRect(71, 171, 101, 5);
                g.setColor(0x626466);
                // loadStep is scaled into the 101-pixel frame. A value of 0 gives 1 pixel, 23
                // gives 100 pixels, and 10 gives 990 / 23 + 1 = 44 pixels with integer division.
                g.fillRect(71, 171, loadStep * 99 / 23 + 1, 4);
                g.setColor(0x626466);
                break;
            // Play: background, timed waves, the shot, the ordered scene, then the status bar and
            // messages. The waves are spawned here while painting, not in update.
            case 8:
                g.setColor(0x000000);
                g.fillRect(0, 0, 241, 321);
                // The second copy is placed one image width to the right of the first, so as
                // backgroundOffset moves left it fills the gap behind the first copy.
                g.drawImage(backImage, backgroundOffset + backImage.getWidth(), 0, 0);
                g.drawImage(backImage, backgroundOffset, 0, 0);
                // 按关卡进度生成敌人和道具
                switch (level)
                {
                case 1:
                    // Waves fire only while no blocking enemy is alive, so each wave waits both
                    // for the field to clear and for levelTimer to reach its group.
                    if (allClear)
                    {
                        switch (levelTimer)
                        {
                        case 0:
                        case 1:
                        case 2:
                            // Opening wave: a type 9 from each side, a type 11 with a type 12
                            // stacked 30 px above it, and a container.
                            spawnObject(210, 140, 9, 0, true);
                            spawnObject(-20, 190, 9, 0, true);
                            spawnObject(130, 220, 11, 11, true);
                            spawnObject(130, 190, 12, 11, true);
                            spawnObject(220, 180, 19, 0, false);
                            // Each wave listens on three consecutive values, so a progress step of
                            // up to 3 cannot jump over it. Adding 3 moves levelTimer out of
                            // that group, so the same wave is not created again on the next frame.
                            // For example, 17 becomes 20, which matches no case.
                            levelTimer += 3;
                            break;
                        case 16:
                        case 17:
                        case 18:
                            spawnObject(180, 160, 20, 0, true);
                            // Type 6 starts high, at y 80, in state 11, and waits there until the
                            // player is within 120 px.
                            spawnObject(210, 80, 6, 11, false);
                            levelTimer += 3;
                            break;
                        case 30:
                        case 31:
                        case 32:
                            spawnObject(-20, 160, 9, 0, false);
                            spawnObject(200, 140, 3, 0, true);
                            levelTimer += 3;
                            break;
                        case 45:
                        case 46:
                        case 47:
                            spawnObject(190, 240, 11, 11, true);
                            spawnObject(190, 210, 12, 11, true);
                            levelTimer += 3;
                            break;
                        case 60:
                        case 61:
                        case 62:
                            // Type 13 starts directly in state 13, so it lines up with the player
                            // at once.
                            spawnObject(180, 160, 13, 13, true);
                            spawnObject(210, 160, 3, 0, true);
                            spawnObject(-30, 130, 8, 0, true);
                            levelTimer += 3;
                            break;
                        case 75:
                        case 76:
                        case 77:
                            spawnObject(185, 160, 6, 11, false);
                            spawnObject(210, 160, 6, 11, false);
                            levelTimer += 3;
                            break;
                        case 90:
                        case 91:
                        case 92:
                            spawnObject(-10, 200, 5, 0, true);
                            spawnObject(200, 130, 14, 0, true);
                            levelTimer += 3;
                            break;
                        case 115:
                        case 116:
                        case 117:
                            levelTimer += 3;
                            break;
                        case 120:
                        case 121:
                        case 122:
                            spawnObject(-30, 160, 2, 0, true);
                            // This type 5 starts in its windup (state 7), so it attacks without
                            // first noticing the player.
                            spawnObject(200, 130, 5, 7, false);
                            spawnObject(180, 160, 13, 13, true);
                            spawnObject(190, 220, 22, 0, true);
                            levelTimer += 3;
                            break;
                        case 135:
                        case 136:
                        case 137:
                            spawnObject(230, 210, 11, 11, true);
                            spawnObject(230, 180, 12, 11, true);
                            spawnObject(190, 220, 21, 0, true);
                            levelTimer += 3;
                            break;
                        case 150:
                        case 151:
                        case 152:
                            spawnObject(180, 140, 13, 13, true);
                            spawnObject(200, 160, 5, 0, true);
                            spawnObject(-20, 200, 2, 0, true);
                            spawnObject(190, 170, 19, 0, true);
                            spawnObject(200, 220, 20, 0, true);
                            levelTimer += 3;
                            break;
                        case 165:
                        case 166:
                        case 167:
                            spawnObject(180, 160, 13, 13, true);
                            levelTimer += 3;
                            break;
                        case 180:
                        case 181:
                        case 182:
                            spawnObject(190, 230, 11, 11, true);
                            spawnObject(190, 200, 12, 11, true);
                            spawnObject(250, 160, 2, 0, true);
                            spawnObject(-20, 160, 8, 0, true);
                            levelTimer += 3;
                            break;
                        case 210:
                        case 211:
                        case 212:
                            // Clears the kind 6 frames before the later waves. A null or short
                            // array is swallowed by the catch, and the two objects below are still
                            // created.
                            spawnObject(180, 160, 13, 13, true);
                            spawnObject(250, 160, 1, 0, true);
                            spawnObject(160, 160, 4, 0, true);
                            spawnObject(261, 200, 8, 0, true);
                            levelTimer += 3;
                            break;
                        case 240:
                        case 241:
                        case 242:
                            spawnObject(250, 220, 19, 0, true);
                            spawnObject(210, 160, 8, 0, true);
                            spawnObject(-20, 160, 9, 0, true);
                            levelTimer += 3;
                            break;
                        case 255:
                        case 256:
                        case 257:
                            spawnObject(180, 160, 13, 13, true);
                            spawnObject(-20, 160, 2, 0, true);
                            levelTimer += 3;
                            break;
                        case 270:
                        case 271:
                        case 272:
                            spawnObject(-20, 220, 14, 0, true);
                            spawnObject(190, 220, 14, 0, true);
                            spawnObject(240, 200, 22, 0, true);
                            levelTimer += 3;
                            break;
                        case 285:
                        case 286:
                        case 287:
                            spawnObject(180, 180, 19, 0, true);
                            levelTimer += 3;
                            break;
                        case 300:
                        case 301:
                        case 302:
                            spawnObject(280, 200, 8, 0, true);
                            spawnObject(-70, 200, 9, 0, true);
                            spawnObject(180, 160, 20, 0, true);
                            levelTimer += 3;
                            break;
                        case 325:
                        case 326:
                        case 327:
                            try {
                                // Entries already cleared before an exception stay null.
                                for (int a = 0; a < 13; a++)
                                {
                                    enemy2Images[a] = null;
                                }
                            } catch (Exception e) {}
                            spawnObject(180, 160, 8, 0, true);
                            spawnObject(-10, 160, 9, 0, true);
                            levelTimer += 3;
                            break;
                        case 350:
                        case 351:
                        case 352:
                            // Creates the type 0 object, whose health bar is drawn in the loop
                            // below.
                            spawnObject(261, 160, 0, 8, true);
                            levelTimer += 3;
                            break;
                        default:
                            break;
                        }
                        // atEdge is cleared on every frame in levels 1 and 2, whether or not
                        // a wave matched.
                        atEdge = false;
                        break;
                    }
                    // Only level 1 has waves for the non-primary phase. Level 2 clears
                    // atEdge and creates nothing.
                    switch (levelTimer)
                    {
                    // While the field is not clear, levelTimer still rises past 350, so these
                    // reinforcement pairs appear one after another as long as a blocker, such as
                    // the type 0 object from the 350 wave, stays alive.
                    case 670:
                    case 671:
                    case 672:
                        spawnObject(210, 140, 9, 0, true);
                        spawnObject(-20, 190, 9, 0, true);
                        levelTimer += 3;
                        break;
                    case 870:
                    case 871:
                    case 872:
                        spawnObject(210, 140, 9, 0, true);
                        spawnObject(-20, 190, 9, 0, true);
                        levelTimer += 3;
                        break;
                    case 1060:
                    case 1061:
                    case 1062:
                        spawnObject(210, 140, 9, 0, true);
                        spawnObject(-20, 190, 9, 0, true);
                        levelTimer += 3;
                        break;
                    case 1260:
                    case 1261:
                    case 1262:
                        spawnObject(210, 140, 9, 0, true);
                        spawnObject(-20, 190, 9, 0, true);
                        levelTimer += 3;
                        break;
                    case 1460:
                    case 1461:
                    case 1462:
                        spawnObject(210, 140, 9, 0, true);
                        spawnObject(-20, 190, 9, 0, true);
                        levelTimer += 3;
                        break;
                    default:
                        break;
                    }
                    atEdge = false;
                    break;
                // Stage 2 waves spawn the same way. The wave at 300 frees frame sets, and the wave
                // at 350 loads the type 7 frames.
                case 2:
                    if (allClear)
                    {
                        switch (levelTimer)
                        {
                        case 0:
                        case 1:
                        case 2:
                            spawnObject(210, 140, 9, 0, true);
                            spawnObject(-20, 190, 9, 0, true);
                            spawnObject(130, 220, 11, 11, true);
                            spawnObject(130, 190, 12, 11, true);
                            spawnObject(220, 165, 19, 0, false);
                            levelTimer += 3;
                            break;
                        case 16:
                        case 17:
                        case 18:
                            spawnObject(180, 160, 20, 0, true);
                            spawnObject(210, 80, 6, 11, false);
                            levelTimer += 3;
                            break;
                        case 30:
                        case 31:
                        case 32:
                            spawnObject(-20, 160, 9, 0, false);
                            spawnObject(200, 140, 3, 0, true);
                            levelTimer += 3;
                            break;
                        case 45:
                        case 46:
                        case 47:
                            spawnObject(190, 240, 11, 11, true);
                            spawnObject(190, 210, 12, 11, true);
                            levelTimer += 3;
                            break;
                        case 60:
                        case 61:
                        case 62:
                            spawnObject(210, 160, 3, 0, true);
                            spawnObject(-30, 130, 8, 0, true);
                            spawnObject(210, 220, 21, 0, true);
                            levelTimer += 3;
                            break;
                        case 75:
                        case 76:
                        case 77:
                            spawnObject(185, 160, 6, 11, false);
                            spawnObject(210, 160, 6, 11, false);
                            spawnObject(210, 200, 22, 0, true);
                            levelTimer += 3;
                            break;
                        case 90:
                        case 91:
                        case 92:
                            spawnObject(190, 210, 11, 11, true);
                            spawnObject(190, 180, 12, 11, true);
                            spawnObject(-10, 220, 5, 0, true);
                            spawnObject(200, 130, 14, 0, false);
                            levelTimer += 3;
                            break;
                        case 115:
                        case 116:
                        case 117:
                            spawnObject(240, 240, 11, 11, true);
                            spawnObject(240, 210, 12, 11, true);
                            levelTimer += 3;
                            break;
                        case 120:
                        case 121:
                        case 122:
                            spawnObject(-30, 160, 2, 0, true);
                            spawnObject(200, 160, 5, 7, false);
                            spawnObject(190, 165, 19, 0, true);
                            levelTimer += 3;
                            break;
                        case 135:
                        case 136:
                        case 137:
                            levelTimer += 3;
                            break;
                        case 150:
                        case 151:
                        case 152:
                            spawnObject(200, 160, 5, 0, true);
                            spawnObject(-20, 200, 2, 0, true);
                            spawnObject(180, 165, 19, 0, true);
                            spawnObject(200, 220, 20, 0, true);
                            levelTimer += 3;
                            break;
                        case 165:
                        case 166:
                        case 167:
                            levelTimer += 3;
                            break;
                        case 180:
                        case 181:
                        case 182:
                            spawnObject(240, 230, 11, 11, true);
                            spawnObject(240, 200, 12, 11, true);
                            spawnObject(210, 190, 22, 0, true);
                            spawnObject(250, 160, 2, 0, true);
                            spawnObject(-20, 160, 8, 0, true);
                            levelTimer += 3;
                            break;
                        case 210:
                        case 211:
                        case 212:
                            spawnObject(250, 160, 1, 0, true);
                            spawnObject(160, 160, 4, 0, true);
                            spawnObject(261, 200, 8, 0, true);
                            levelTimer += 3;
                            break;
                        case 240:
                        case 241:
                        case 242:
                            spawnObject(250, 220, 19, 0, true);
                            spawnObject(210, 160, 8, 0, true);
                            spawnObject(-20, 160, 9, 0, true);
                            spawnObject(210, 190, 1, 0, true);
                            levelTimer += 3;
                            break;
                        case 255:
                        case 256:
                        case 257:
                            spawnObject(-20, 160, 2, 0, true);
                            levelTimer += 3;
                            break;
                        case 270:
                        case 271:
                        case 272:
                            spawnObject(-20, 220, 14, 0, true);
                            spawnObject(190, 220, 14, 0, true);
                            levelTimer += 3;
                            break;
                        case 285:
                        case 286:
                        case 287:
                            spawnObject(250, 230, 11, 11, true);
                            spawnObject(250, 200, 12, 11, true);
                            levelTimer += 3;
                            break;
                        case 300:
                        case 301:
                        case 302:
                        {
                            spawnObject(210, 160, 8, 0, true);
                            spawnObject(-20, 160, 9, 0, true);
                            // 释放本关不再使用的图片
                            int a = 0;
                            // The loops run in order inside one try. If any array is null or
                            // shorter than its loop, the remaining arrays keep their images and
                            // System.gc() is skipped. levelTimer still advances because the
                            // increment sits outside the try.
                            try {
                                for (; a < 18; a++)
                                {
                                    enemy1Images[a] = null;
                                }
                                for (int b = 0; b < 8; b++)
                                {
                                    enemy10Images[b] = null;
                                }
                                for (int b = 0; b < 13; b++)
                                {
                                    enemy2Images[b] = null;
                                    enemy4Images[b] = null;
                                }
                                System.gc();
                            } catch (Exception e) {}
                            levelTimer += 3;
                            break;
                        }
                        case 350:
                        case 351:
                        case 352:
                            // Loads frames "/Enemy70.png" through "/Enemy712.png" just before the
                            // type 7 object is created. A failed load is swallowed, and the frames
                            // loaded before it stay in place.
                            try {
                                for (int a = 0; a < 13; a++)
                                {
                                    enemy7Images[a] = Image.createImage("/Enemy7" + a + ".png");
                                }
                            } catch (Exception e) {}
                            // Type 7 starts in state 8, so it chases at once instead of waiting in
                            // state 0.
                            spawnObject(261, 160, 7, 8, true);
                            levelTimer += 3;
                            break;
                        default:
                            break;
                        }
                        atEdge = false;
                        break;
                    }
                    atEdge = false;
                    break;
                default:
                    break;
                }
                // 特效：某些特效只在玩家处于特定动作帧时显示
                effect:
                {
                    // shotType 0 is never drawn, even when shotActive is set.
                    if (shotActive && shotType != 0)
                    {
                        // Shot type 1 in phase 1 is drawn only while actionId is in 0..4 or
                        // 11..14. Its facing test is the reverse of the other shots: here a shot
                        // facing right uses plain drawImage and one facing left falls through to
                        // drawImageMirrored.
                        if (shotType == 1 && attackPhase == 1)
                        {
                            if ((actionId < 0 || actionId > 4) && (actionId < 11 || actionId > 14))
                            {
                                break effect;
                            }
                            if (!shotFacingLeft)
                            {
                                g.drawImage(shotImages[shotType], shotX, shotY, Graphics.HCENTER | Graphics.VCENTER);
                                break effect;
                            }
                        }
                        else if (shotFacingLeft)
                        {
                            g.drawImage(shotImages[shotType], shotX, shotY, Graphics.HCENTER | Graphics.VCENTER);
                            break effect;
                        }
                        drawImageMirrored(g, shotImages[shotType], shotX, shotY, 0, 0, shotImages[shotType].getWidth(), shotImages[shotType].getHeight());
                    }
                }
                // 按绘制顺序画出玩家(-2)和各个物体
                for (int i = 0; i < 23; i++)
                {
                    // Each entry is drawn inside its own try, so an entry whose frame array was
                    // released or is too short is skipped for this frame while the rest of the
                    // scene still draws. Drawing a null image throws, which is how objects using
                    // the arrays cleared at levelTimer 300 and 325 drop out.
                    try
                    {
                        // entitySlots holds at least 23 entries. -2 marks the player, 0 and above
                        // index the object arrays, and any other negative value draws nothing.
                        if (entitySlots[i] == -2)
                        {
                            // The player is not drawn while alive is clear, which happens only
                            // during game over.
                            if (alive)
                            {
                                // Left-facing frames are drawn as stored and right-facing ones
                                // mirrored.
                                if (facingLeft)
                                {
                                    g.drawImage(playerFrames[actionId], playerX, playerY, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                if (!facingLeft)
                                {
                                    drawImageMirrored(g, playerFrames[actionId], playerX, playerY, 0, 0, playerFrames[actionId].getWidth(), playerFrames[actionId].getHeight());
                                }
                                g.setColor(0x000000);
                                // The shadow is placed from baseY rather than playerY, so
                                // it stays on the ground while the player is in the air. Frames 17
                                // and 18 sit lower and use their own offsets.
                                if (actionId != 17 && actionId != 18) {g.fillArc(playerX - playerFrames[actionId].getWidth() / 2 + 1, baseY + playerFrames[actionId].getHeight() / 2 - 2, 25, 4, 0, 360);}
                                else {g.fillArc(playerX - playerFrames[actionId].getWidth() / 2 + 3, baseY + playerFrames[actionId].getHeight() / 2 + 5, 25, 4, 0, 360);}
                            }
                        }
                        else if (entitySlots[i] >= 0)
                        {
                            // 首领的血条
                            if (enemyType[entitySlots[i]] == 7 || enemyType[entitySlots[i]] == 0)
                            {
                                // Boss bar: three outlines, a red 100-pixel base and a yellow fill
                                // as wide as the slot's health. Health 50 fills half, and at 0 or
                                // below no yellow shows.
                                g.setColor(0);
                                g.drawRect(71, 7, 100, 3);
                                g.setColor(0);
                                g.drawRect(69, 5, 100, 3);
                                g.setColor(0);
                                g.drawRect(70, 6, 100, 3);
                                g.setColor(0xff0000);
                                g.fillRect(70, 6, 100, 3);
                                g.setColor(0xffff00);
                                g.fillRect(70, 6, enemyHealth[entitySlots[i]], 3);
                                g.setColor(0);
                            }
                            if (enemyAlive[entitySlots[i]])
                            {
                                // Each type draws a shadow ellipse near its ground line and then
                                // its sprite. Types with a facing are mirrored when
                                // enemyFacingLeft is false.
                                switch (enemyType[entitySlots[i]])
                                {
                                case 0:
                                    g.setColor(0);
                                    // Frames 2..5 put the shadow at a fixed 25 pixels below
                                    // enemyY instead of half the frame height.
                                    if (enemyFrame[entitySlots[i]] != 2 && enemyFrame[entitySlots[i]] != 3 && enemyFrame[entitySlots[i]] != 4 && enemyFrame[entitySlots[i]] != 5) {g.fillArc(enemyX[entitySlots[i]] - enemy0Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyY[entitySlots[i]] + enemy0Images[enemyFrame[entitySlots[i]]].getHeight() / 2 - 3, 28, 4, 0, 360);}
                                    else {g.fillArc(enemyX[entitySlots[i]] - enemy0Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyY[entitySlots[i]] + 25, 28, 4, 0, 360);}
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy0Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy0Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy0Images[enemyFrame[entitySlots[i]]].getWidth(), enemy0Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 1:
                                case 2:
                                case 14:
                                    g.setColor(0);
                                    if (enemyFrame[entitySlots[i]] == 8) {g.fillArc(enemyX[entitySlots[i]] - enemy1Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyBaseY[entitySlots[i]] + enemy1Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 6, 25, 4, 0, 360);}
                                    else if (enemyFrame[entitySlots[i]] == 6) {g.fillArc(enemyX[entitySlots[i]] - enemy1Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyBaseY[entitySlots[i]] + enemy1Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 2, 25, 4, 0, 360);}
                                    else {g.fillArc(enemyX[entitySlots[i]] - enemy1Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyBaseY[entitySlots[i]] + enemy1Images[enemyFrame[entitySlots[i]]].getHeight() / 2 - 2, 25, 4, 0, 360);}
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy1Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy1Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy1Images[enemyFrame[entitySlots[i]]].getWidth(), enemy1Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    g.setColor(0);
                                    if (enemyFrame[entitySlots[i]] == 8) {g.fillArc(enemyX[entitySlots[i]] - enemy4Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 3, enemyBaseY[entitySlots[i]] + enemy4Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 5, 25, 4, 0, 360);}
                                    else {g.fillArc(enemyX[entitySlots[i]] - enemy4Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 3, enemyBaseY[entitySlots[i]] + enemy4Images[enemyFrame[entitySlots[i]]].getHeight() / 2 - 3, 25, 4, 0, 360);}
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy4Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy4Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy4Images[enemyFrame[entitySlots[i]]].getWidth(), enemy4Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 6:
                                case 13:
                                case 15:
                                    g.setColor(0);
                                    // Type 15 places its shadow from enemyBaseY; types 6 and 13
                                    // use enemyY.
                                    if (enemyType[entitySlots[i]] == 15) {g.fillArc(enemyX[entitySlots[i]] - enemy2Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 4, enemyBaseY[entitySlots[i]] + enemy2Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 15, 33, 4, 0, 360);}
                                    else {g.fillArc(enemyX[entitySlots[i]] - enemy2Images[enemyFrame[entitySlots[i]]].getWidth() / 2, enemyY[entitySlots[i]] + enemy2Images[enemyFrame[entitySlots[i]]].getHeight() / 2, 33, 4, 0, 360);}
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy2Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy2Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy2Images[enemyFrame[entitySlots[i]]].getWidth(), enemy2Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 7:
                                    g.setColor(0);
                                    g.fillArc(enemyX[entitySlots[i]] - enemy7Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 5, enemyY[entitySlots[i]] + enemy7Images[enemyFrame[entitySlots[i]]].getHeight() / 2 - 3, 28, 4, 0, 360);
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy7Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy7Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy7Images[enemyFrame[entitySlots[i]]].getWidth(), enemy7Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 8:
                                case 9:
                                    g.setColor(0);
                                    g.fillArc(enemyX[entitySlots[i]] - enemy8Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 1, enemyBaseY[entitySlots[i]] + enemy8Images[enemyFrame[entitySlots[i]]].getHeight() / 2, 25, 4, 0, 360);
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy8Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy8Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy8Images[enemyFrame[entitySlots[i]]].getWidth(), enemy8Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 10:
                                    if (enemyFacingLeft[entitySlots[i]]) {g.drawImage(enemy10Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER); break;}
                                    drawImageMirrored(g, enemy10Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy10Images[enemyFrame[entitySlots[i]]].getWidth(), enemy10Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 11:
                                case 12:
                                    // Types 11 and 12 have no shadow and no facing, so they are
                                    // always drawn centered as is.
                                    g.drawImage(enemy3Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 18:
                                    g.setColor(0);
                                    if (enemyFacingLeft[entitySlots[i]])
                                    {
                                        // The shadow size comes from enemy4Images while the body
                                        // comes from enemy18Images, so both arrays must hold this
                                        // frame.
                                        g.fillArc(enemyX[entitySlots[i]] - enemy4Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 3, enemyBaseY[entitySlots[i]] + enemy4Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 3, 20, 2, 0, 360);
                                        g.drawImage(enemy18Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                        break;
                                    }
                                    g.fillArc(enemyX[entitySlots[i]] - enemy4Images[enemyFrame[entitySlots[i]]].getWidth() / 2 + 3, enemyBaseY[entitySlots[i]] + enemy4Images[enemyFrame[entitySlots[i]]].getHeight() / 2 + 3, 20, 2, 0, 360);
                                    drawImageMirrored(g, enemy18Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], 0, 0, enemy18Images[enemyFrame[entitySlots[i]]].getWidth(), enemy18Images[enemyFrame[entitySlots[i]]].getHeight());
                                    break;
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                    g.drawImage(enemy19Images[enemyFrame[entitySlots[i]]], enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 23:
                                    g.drawImage(enemy23Image, enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 24:
                                    g.drawImage(enemy24Image, enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 25:
                                    g.drawImage(enemy25Image, enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                case 26:
                                    g.drawImage(enemy26Image, enemyX[entitySlots[i]], enemyY[entitySlots[i]], Graphics.HCENTER | Graphics.VCENTER);
                                    break;
                                default:
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                    }
                }

                // The marker blinks with blinkState.
                if (blinkState) {g.drawImage(cursorImage, 160, 160, Graphics.HCENTER | Graphics.VCENTER);}
                g.setColor(0xff0000);
                // Energy bar: red base, yellow fill.
                g.fillRect(57, 286, 66, 16);
                g.setColor(0xffff00);
                // The red base is 66 pixels wide, so energy 6 fills it. Health 0 still shows
                // 30 yellow pixels, and health 3 shows 48.
                g.fillRect(57, 286, energy * 6 + 30, 16);
                // stateImage and the role icon overlay the left end of the bar.
                if (stateImage != null) {g.drawImage(stateImage, 0, 282, 0);}
                // roleIndex must be a valid index into roleIcons even when the entry is null.
                if (roleIcons[roleIndex] != null) {g.drawImage(roleIcons[roleIndex], 2, 282, 0);}

                // Life icons are spaced 10 pixels apart, starting at x 62.
                for (int a = 0; a < lifeCount; a++)
                {
                    g.drawImage(lifeIconImage, 62 + a * 10, 310, Graphics.HCENTER | Graphics.VCENTER);
                }

                if (gameCleared)
                {
                    g.setColor(0xffffff);
                    g.drawString("恭喜你，游戏已通关!!", 120, 30, Graphics.TOP | Graphics.HCENTER);
                }

                // The game-over message counts paints from endTimer. After 51 of them the player
                // is reset and the main menu opens.
                if (gameOver && !inDialog) {
                    g.setColor(0xffffff);
                    g.drawString("游戏结束 !!", 120, 30, Graphics.TOP | Graphics.HCENTER);
                    // 显示一段时间后回到主菜单
                    if (!inDialog && ++endTimer > 50)
                    {
                        endTimer = 0;
                        resetGame(0);
                        setState(2);
                    }
                }
                g.setColor(0xffffff);
                // Score drawn right-aligned at the bottom edge.
                g.drawString(score + "", 235, 316, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 20:
                paintRoleSelect(g);
                break;
            case 21:
                // Painting the pause menu sets inDialog, which stops the game-over countdown above.
                inDialog = true;
                g.setColor(0x000000);
                g.fillRect(0, 0, 241, 321);
                g.setColor(255, 255, 255);
                g.setColor(255, 255, 255);
                g.drawRect(10, 10, 220, 300);
                g.drawRect(5, 5, 229, 310);
                g.drawRect(1, 1, 238, 315);
                // Four short lines at the top left and bottom right, 4 px apart, drawn inside the
                // nested frames.
                for (int a = 0; a < 4; a++)
                {
                    g.drawLine(10, 10 + (a << 2), 100, 10 + (a << 2));
                    g.drawLine(229, 310 - (a << 2), 72, 310 - (a << 2));
                }
                // The list is rebuilt on every paint. menuSelection must stay within 0..2.
                menuItems = new String[]{"继续游戏", "游戏帮助", "回主菜单"};
                g.setColor(0xffffff);
                for (int a = 0; a < menuItems.length; a++)
                {
                    // Items start 20 px above the 106 base and step fontHeight + 2. With
                    // fontHeight 12 they sit at y 86, 100 and 114.
                    g.drawString(menuItems[a], 120, 106 + (fontHeight + 2) * a - 20, Graphics.TOP | Graphics.HCENTER);
                }
                g.setColor(0xff0000);
                // The selected item is drawn again in red over its white copy.
                g.drawString(menuItems[menuSelection], 120, 106 + (fontHeight + 2) * menuSelection - 20, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xffffff);
                g.drawString("确定", 15, 282, Graphics.LEFT | Graphics.TOP);
                g.drawString("返回", 225, 282, Graphics.RIGHT | Graphics.TOP);
                break;
            default:
                break;
            }
        }
        else
        {
            // The clip is reset first because an earlier screen may have left a narrower clip set.
            g.setClip(0, 0, 240, 320);
            // setColor uses only the low 24 bits, so this fills with white.
            g.setColor(0x0fffffff);
            g.fillRect(0, 0, 240, 320);
            g.setColor(0x000000);
            g.drawString(errorMessage, 0, 40, 0);
        }
        return true;
    }

    /**
     * Records a key press. Soft keys set the pending flags, keypad keys set held bits and one-shot
     * flags, and other keys go through getGameAction. It returns true except for keys dropped
     * while a dialog is open in play.
     */
    protected final boolean onKey(int keyCode) {
        // Keys are still forwarded to roleText in state 20 and are then also recorded below.
        if (screenState == 20) {
            roleText.handleKey(keyCode, (byte) 1);
        }
        // While a dialog is open in state 8, only the two soft keys get through. Every other key
        // returns false.
        if (screenState == 8 && inDialog) {
            switch (keyCode) {
                case -7:
                    break;
                case -6:
                    break;
                default:
                    return false;
            }
        }
        // In state 1 no key is recorded, yet true is still returned.
        if (screenState != 1) {
            switch (keyCode) {
                case -7:
                    pendingMenuAction = true;
                    break;
                case -6:
                    pendingAction = true;
                    break;
                case KEY_POUND:
                    heldKeys |= 0x8;
                    break;
                case KEY_STAR:
                    heldKeys |= 0x400;
                    break;
                case KEY_NUM0:
                    heldKeys |= 0x10000;
                    break;
                // Each keypad direction sets its own bit and clears the bit of the opposite key.
                // Pressing 1 clears 9, 2 clears 8, 3 clears 7, 4 clears 6, and the reverse.
                case KEY_NUM1: // up-left
                    heldKeys &= ~0x2000000;
                    heldKeys |= 0x20000;
                    break;
                case KEY_NUM2: // up
                    heldKeys &= ~0x1000000;
                    heldKeys |= 0x40000;
                    upPressed = true;
                    break;
                case KEY_NUM3: // up-right
                    heldKeys &= ~0x800000;
                    heldKeys |= 0x80000;
                    break;
                case KEY_NUM4: // left
                    heldKeys &= ~0x400000;
                    heldKeys |= 0x100000;
                    leftPressed = true;
                    break;
                case KEY_NUM5: // fire
                    heldKeys |= 0x200000;
                    firePressed = true;
                    break;
                case KEY_NUM6: // right
                    heldKeys &= ~0x100000;
                    heldKeys |= 0x400000;
                    rightPressed = true;
                    break;
                case KEY_NUM7: // down-left
                    heldKeys &= ~0x80000;
                    heldKeys |= 0x800000;
                    break;
                case KEY_NUM8: // down
                    heldKeys &= ~0x40000;
                    heldKeys |= 0x1000000;
                    downPressed = true;
                    break;
                case KEY_NUM9: // down-right
                    heldKeys &= ~0x20000;
                    heldKeys |= 0x2000000;
                    break;
                default:
                    try {
                        // The game actions map onto the same bits as keypad 2, 4, 6, 8 and 5.
                        gameAction = getGameAction(keyCode);
                    } catch (Exception e) {
                        gameAction = 0;
                    }
                    switch (gameAction) {
                        case UP:
                            heldKeys &= ~0x1000000;
                            heldKeys |= 0x40000;
                            upPressed = true;
                            break;
                        case LEFT:
                            heldKeys &= ~0x400000;
                            heldKeys |= 0x100000;
                            leftPressed = true;
                            break;
                        case RIGHT:
                            heldKeys &= ~0x100000;
                            heldKeys |= 0x400000;
                            rightPressed = true;
                            break;
                        case DOWN:
                            heldKeys &= ~0x40000;
                            heldKeys |= 0x1000000;
                            downPressed = true;
                            break;
                        case FIRE:
                            heldKeys |= 0x200000;
                            firePressed = true;
                            break;
                    }
            }
        }
        return true;
    }

    /**
     * Releasing a key clears only its bit. The one-shot flags set on press stay set until
     * something else clears them.
     */
    public final void keyReleased(int keyCode) {
        // Keypad keys clear their own bit. Other keys clear the bit of their game action.
        switch (keyCode) {
            case KEY_POUND:
                heldKeys &= ~0x8;
                return;
            case KEY_STAR:
                heldKeys &= ~0x400;
                return;
            case KEY_NUM0:
                heldKeys &= ~0x10000;
                return;
            case KEY_NUM1:
                heldKeys &= ~0x20000;
                return;
            case KEY_NUM2:
                heldKeys &= ~0x40000;
                return;
            case KEY_NUM3:
                heldKeys &= ~0x80000;
                return;
            case KEY_NUM4:
                heldKeys &= ~0x100000;
                return;
            case KEY_NUM5:
                heldKeys &= ~0x200000;
                return;
            case KEY_NUM6:
                heldKeys &= ~0x400000;
                return;
            case KEY_NUM7:
                heldKeys &= ~0x800000;
                return;
            case KEY_NUM8:
                heldKeys &= ~0x1000000;
                return;
            case KEY_NUM9:
                heldKeys &= ~0x2000000;
                return;
            default:
                try {
                    gameAction = getGameAction(keyCode);
                } catch (Exception e) {
                    // A key that getGameAction rejects drops every held bit.
                    heldKeys = 0;
                }
                break;
        }
        switch (gameAction) {
            case UP:
                heldKeys &= ~0x40000;
                return;
            case LEFT:
                heldKeys &= ~0x100000;
                return;
            case RIGHT:
                heldKeys &= ~0x400000;
                return;
            case DOWN:
                heldKeys &= ~0x1000000;
                return;
            case FIRE:
                heldKeys &= ~0x200000;
                return;
            default:
                return;
        }
    }

    /**
     * lifeCount 2 gives start y 80, comboSide 0 and actionId 6. Any other count gives 120, 2 and 20.
     */
    private void resetGame(int mode) {
        // lifeCount 2 means the first entry of a run: the player falls in from y 80 (action 6), 4
        // px down and 4 px right per frame, and lands on baseY 120 about 10 frames later. After a
        // lost life the player appears at y 120 in the airborne pose with comboSide 2.
        if (lifeCount == 2) {
            playerX = 0;
            playerY = 80;
        } else {
            playerX = 0;
            playerY = 120;
        }
        // blockTimer, motion and energy start fresh. The shot fields are left as they are.
        blockTimer = 0;
        baseY = 120;
        moveX = 0;
        moveY = 0;
        energy = 6;
        actionTimer = 0;
        if (lifeCount == 2) {
            comboSide = 0;
        } else {
            comboSide = 2;
        }
        if (lifeCount == 2) {
            actionId = 6;
        } else {
            actionId = 20;
        }
        // alive and gameOver are restored, so this also ends a game-over freeze.
        alive = true;
        facingLeft = false;
        gameOver = false;
    }

    /**
     * Called when the player stands up after a knock-back, which took one energy.
     */
    private void loseLife() {
        // Nothing happens until energy reaches 0. With no lives left the game freezes and is not
        // reset. Otherwise one life is spent and both shot flags are cleared before
        // resetting.
        if (energy <= 0) {
            alive = false;
            if (lifeCount <= 0) {
                gameOver = true;
            } else {
                shotActive = false;
                shotBlocked = false;
                lifeCount--;
                resetGame(0);
            }
        }
    }

    /**
     * Tests a box against the obstacle slots 15 to 22 and returns the side of the first live one
     * that touches it: 1 obstacle to the right, 2 to the left, 3 above, 4 below, 5 none. Callers
     * stop motion toward that side.
     */
    private int getCollisionSide(int x, int y, int width, int height) {
        for (int slot = 15; slot < 23; slot++) {
            // Only slots 15 to 22 are tested. spawnObject puts types 11, 12 and 19 to 22 there.
            if (enemyAlive[slot] && enemyBaseY[slot] - enemyY[slot] <= enemyWidths[enemyType[slot]] / 2) {
                // Side contact is tested before top/bottom contact, so a player within 5
                // vertically always gets 1 or 2. Example: width 20, height 30 means the center
                // y+15 must be within 5 of enemyY+16 and x within 15 of enemyX.
                if (Math.abs((y + (height / 2)) - (enemyY[slot] + 16)) <= 5 && Math.abs(x - enemyX[slot]) <= (width / 2) + 5) {
                    // x equal to enemyX returns 1, so the next test only ever sees x greater than
                    // enemyX.
                    if (x <= enemyX[slot]) {
                        return 1;
                    }
                    if (x >= enemyX[slot]) {
                        return 2;
                    }
                }
                if (Math.abs((y + (height / 2)) - (enemyY[slot] + 16)) <= 10 && Math.abs(x - enemyX[slot]) <= (width / 2) + 5) {
                    // y equal to enemyY returns 3, so the next test only ever sees y less than
                    // enemyY.
                    if (y >= enemyY[slot]) {
                        return 3;
                    }
                    if (y <= enemyY[slot]) {
                        return 4;
                    }
                }
            }
        }
        // 5 means no contact with any live object in slots 15 to 22.
        return 5;
    }

    /**
     * Places an object in the first free slot of its range, with enemyFacingLeft taken from the
     * last argument.
     */
    private void spawnObject(int x, int y, int type, int initialState, boolean active) {
        int slot;
        // These types go in slots 15 to 22, stored 30 pixels above the given y. All other types
        // use slots 0 to 14. If the range is full, the object is silently not spawned.
        if (type == 19 || type == 20 || type == 21 || type == 22 || type == 11 || type == 12) {
            slot = 15;
            while (slot < 23) {
                if (!enemyAlive[slot]) {
                    enemyX[slot] = x;
                    enemyY[slot] = y - 30;
                    enemyType[slot] = type;
                    enemyAlive[slot] = true;
                    enemyFacingLeft[slot] = active;
                    enemyState[slot] = initialState;
                    enemyFrame[slot] = 0;
                    // type indexes typeHealth, so it must be within that table's length.
                    enemyHealth[slot] = typeHealth[type];
                    // Only type 12 records the unshifted y as enemyBaseY. Other types break out of
                    // the loop and return without setting it.
                    if (enemyType[slot] != 12) {
                        break;
                    }
                    enemyBaseY[slot] = y;
                    return;
                }
                slot++;
            }
            return;
        }
        slot = 0;
        while (slot <= 14) {
            if (!enemyAlive[slot]) {
                // Regular slots take y as given. For most states, enemyBaseY is set from enemyY at
                // the end of the next update pass.
                enemyX[slot] = x;
                enemyY[slot] = y;
                enemyType[slot] = type;
                enemyAlive[slot] = true;
                enemyFacingLeft[slot] = active;
                enemyState[slot] = initialState;
                enemyFrame[slot] = 0;
                enemyHealth[slot] = typeHealth[type];
                return;
            }
            slot++;
        }
    }

    private void startShot(int x, int y, int mode, boolean faceLeft) {
        // Mode 0 sets only the swing side and shotBlocked and leaves the shot position alone. Any
        // other mode stores the position and sets shotActive. Both start attackPhase at 1.
        if (mode == 0) {
            shotType = mode;
            swingFacingLeft = faceLeft;
            shotBlocked = true;
            attackPhase = 1;
            return;
        }
        // The position comes from the caller: beside the player for the type 26 shot, or at the
        // broken object for types 11 and 12.
        shotX = x;
        shotY = y;
        shotType = mode;
        shotFacingLeft = faceLeft;
        shotActive = true;
        attackPhase = 1;
    }

    /**
     * Switches screens: resets the shared counters, frees or loads the images of the target
     * screen, and only then stores the new state.
     */
    private void setState(int newState) {
        // These timers restart on every state change, including a change to the same state.
        animTick = 0;
        menuSelection = 0;
        loadStep = 0;
        frameDelay = 60;
        try {
            switch (newState) {
                case 1:
                    introTimer = 0;
                    break;
                // States 2 and 9 share the menu setup.
                case 2:
                case 9:
                    introTimer = 0;
                    // The play-screen images are released and collected before the menu images
                    // load, so both sets are never held at once.
                    stateImage = null;
                    backImage = null;
                    System.gc();
                    menuImage = Image.createImage("/menu.png");
                    arrowRight = Image.createImage("/rf.png");
                    arrowLeft = Image.createImage("/lf.png");
                    menuOverlay = Image.createImage("/menu1.png");
                    break;
                case 5:
                    helpPage = 0;
                    break;
                case 8:
                    // Menu images are freed here. The state and back images are loaded only if not
                    // already held, so re-entering state 8 reuses them.
                    menuImage = null;
                    arrowRight = null;
                    arrowLeft = null;
                    menuOverlay = null;
                    System.gc();
                    if (stateImage == null) {
                        stateImage = Image.createImage("/state.png");
                    }
                    if (backImage == null) {
                        // The file name is built from level. For example, 3 gives
                        // "/back3.png".
                        backImage = Image.createImage(new StringBuffer().append("/back").append(level).append(".png").toString());
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            // A failed load still switches the state, and any image that did not load stays null.
            System.out.println("image err");
        }
        // Stored last, so the state changes only after its images have been loaded or freed.
        screenState = newState;
    }

    /**
     * Runs when the canvas is shown again. It also clears the dialog flag.
     */
    public final void showNotify() {
        // Key releases can be missed while hidden, so the direction flags are cleared on both show
        // and hide. Only showNotify also clears the held bits.
        upPressed = false;
        downPressed = false;
        leftPressed = false;
        heldKeys = 0;
        rightPressed = false;
        inDialog = false;
    }

    public final void hideNotify() {
        // Hiding during play opens the dialog and moves to state 21.
        if (screenState == 8) {
            inDialog = true;
            setState(21);
        }
        // In the intro, hiding winds introTimer back so the logos show again: past 40 it goes to
        // 20, the start of the second logo, and from 1 to 40 it goes to 0.
        if (screenState == 1) {
            if (introTimer > 40) {
                introTimer = 20;
            } else if (introTimer > 0) {
                introTimer = 0;
            }
        }
        upPressed = false;
        downPressed = false;
        leftPressed = false;
        rightPressed = false;
    }

    private void loadLogos() {
        // backImages must have at least 2 slots. A load failure is swallowed, and images after the
        // failing one stay null.
        introFrameCounter = -8;
        try {
            // The splash image loads first, then the two intro logos "/Logo1.png" and
            // "/Logo2.png".
            logoImage = Image.createImage("/Logo3.png");
            for (int i = 0; i < 2; i++) {
                backImages[i] = Image.createImage(new StringBuffer().append("/Logo").append(i + 1).append(".png").toString());
            }
        } catch (Exception e) {
        }
    }

    private void drawImageMirrored(Graphics graphics, Image image, int centerX, int centerY, int regionX, int regionY, int width, int height) {
        // width and height must be the image size for centering to work. Example: center (60,40)
        // with a 20x10 image draws at (50,35). regionX and regionY are not used.
        int left = centerX - (width / 2);
        int top = centerY - (height / 2);
        // The handle is taken from the Graphics of the current paint on every call.
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        // 8192 is DirectGraphics.FLIP_HORIZONTAL, so the image is always drawn mirrored.
        directGraphics.drawImage(image, left, top, 0, 8192);
    }
}
