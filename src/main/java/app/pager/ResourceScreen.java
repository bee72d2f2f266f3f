package app.pager;

import com.nokia.mid.ui.DirectGraphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.LoaderCanvas;

/**
 * 游戏主画布：主循环、菜单输入处理与付费状态存取。
 */
public final class ResourceScreen
        extends LoaderCanvas
        implements CommandListener {

    private Image backgroundImage;
    private Image logoImage;

    // 屏幕尺寸
    private int screenWidth;
    private int screenHeight;

    private int introFrameCounter;
    private DirectGraphics directGraphics;
    private boolean paused;
    private Random random;           // 随机数生成器
    private boolean running;         // 为 false 时忽略确认输入
    private boolean blinking;

    // 字体资源
    private Font font;               // 小号系统字体
    private int fontHeight;          // 默认字体高度

    private static int state2 = 0;       // 当前界面状态
    private static int frameDelay = 60;  // 主循环帧间隔（毫秒）
    private static int counter = 0;
    private static int hoverIndex = 0;   // 当前按键状态位
    private static int fireCooldown = 0;
    private static boolean pendingAction = false;
    private static boolean pendingMenuAction = false;
    private static boolean firePressed = false;       // 确认键按下标志
    private static boolean pendingLeft = false;       // 向上方向键按下标志
    private static boolean downPressed = false;       // 向下方向键按下标志
    private static boolean leftPressed = false;       // 向左方向键按下标志
    private static boolean loaded = false;            // 向右方向键按下标志
    private static int introTimer = 0;
    private static int blinkTick = 0;
    private static int bottomRow = 0;    // 菜单选中索引
    private static String[] menuItems = null;

    // 图片资源
    private Image[] backImages;
    private Image cursorImage;
    private Image menuImage;
    private int animTick;
    private static Image menuOverlay;
    private static Image lifeIconImage;
    private static boolean[] flags = new boolean[3];
    private static int hintTimer = 0;    // 选项索引（0-7 循环）
    private static int[] enemyTimer = new int[30];
    private static int[] enemyFrameMax = null;
    private static int[] enemyFrameMin = null;
    private Image[] playerFrames;
    private static int energy = 0;

    // 角色位置与动作
    private static int playerX;
    private static int playerY;
    private static int baseY;
    private static int moveX;
    private static int moveY;
    private static int counterX;
    private static int actionTimer = 0;
    private static int stage = 0;
    private static int phaseCount = 0;
    private static int combo = 0;
    private static int comboFrames = 0;
    private static int actionId;

    // 游戏状态标志
    private boolean visible;
    private boolean alive;
    private boolean facingLeft;      // 角色是否面向左
    private boolean dropping;

    private static int[] enemyState;
    private static int[] enemyFrame;
    private static int[] enemyType;
    private static int[] enemyX;
    private static int[] enemyY;
    private static int[] hitTable;
    private static int[] critTable;
    private static int[] rangeTable;
    private static int averageY;
    private static int[] enemyVelY;
    private static int[] enemyCounterM;
    private static int[] buffTable;
    private static int[] debuffTable;
    private static int[] enemyTimerB;
    private static int[] effectTable;
    private static int[] enemyTimerD;
    private static int[] enemyTimerC;
    private static int[] enemyBaseY;
    private static int[] enemyCounter2;
    private static int[] enemyCounter3;
    private static int[] enemyCounterC;
    private static int[] currentX;
    private boolean[] enemyAlive;
    private boolean[] activeSlots;
    private Image[] charImages;
    private Image[] effectImages;
    private Image[] enemy0Images;
    private Image[] enemy1Images;
    private Image[] enemy2Images;
    private Image[] enemy3Images;
    private Image[] enemy4Images;
    private Image[] enemy8Images;
    private Image[] buttonImages;
    private Image[] bulletImages;
    private Image backImage2;
    private Image bossImage2;
    private Image barImage;
    private Image bossImage4;
    private Image stateImage;
    private int[] hitRanges;
    private int[] hitHeights;
    private int levelTimer;
    private int backVariant;
    private boolean frozen;
    private boolean animating;
    private int pressCount;
    private int scrollSpeed;
    private boolean allClear;
    private boolean atEdge;
    private boolean inDialog;        // 为 true 时主循环不调用 update()
    private boolean imagesLoaded;
    private static int overlayX;
    private static int overlayY;
    private boolean confirmed;
    private boolean overlayUseImage;
    private boolean cancelled2;
    private boolean helpShown;
    private static int clock;
    private static int progressX;
    private static int[] jumpX;
    private static int[] jumpY;
    private static int progressY;
    private static int attackMode;
    private static int attackPhase;
    private Image[] hudIcons;
    private boolean effectShown;
    private boolean effectDone;
    private static int[] spawnTimer;
    private static int spawnCounter;
    private static int playerRow;
    private static int enemyRow;
    private static int chargeLevel;
    private boolean busy;
    private String errorMessage;
    private int menuIndex;           // 角色选择索引（0-2 循环）
    private int shakeIndex;

    // 面板布局参数
    private int panelWidth;
    private int panelHeight;
    private int panelCenterX;
    private int panelMargin;
    private int panelTop;
    private Image[] pageImages;
    private int rowCount;
    private int minY;
    private int maxY;
    private PagedText keyHandler;
    private static String[] roleNames;   // 角色介绍文字
    private int barLevel;
    private int frameCounter;

    // 箭头按钮图片
    private Image arrowRight;
    private Image arrowLeft;

    static {
        int[] enemyHeights = {18, 18, 21, 21, 21, 21, 21, 21, 21, 21, 16, 20, 16, 20, 29, 23, 24, 22, 29, 23, 24, 22, 26, 24, 24,
                18, 26, 24, 24, 18, 24, 24, 32, 21, 24, 24, 32, 21, 17, 17, 19, 19};
        int[] enemyWidths = {32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 38, 32, 24, 22, 38, 32, 24, 22, 32, 32, 32,
                32, 32, 32, 32, 32, 30, 26, 46, 24, 30, 26, 46, 24, 34, 34, 24, 24};
        int[] counts = {2, 3, 3, 4, 7};
        enemyState = new int[30];
        enemyFrame = new int[30];
        enemyType = new int[30];
        enemyX = new int[30];
        enemyY = new int[30];
        hitTable = new int[]{100, 10, 10, 10, 10, 10, 10, 100, 6, 6, 10, 10, 10, 10, 10, 10, 10, 10, 2, 1, 1, 1, 1};
        critTable = new int[]{100, 4, 4, 4, 4, 4, 4, 50, 4, 4, 4, 4, 4, 4, 4, 4, 0, 0, 2, 1, 1, 1, 1};
        rangeTable = new int[]{200, 30, 40, 60, 50, 60, 20, 300, 20, 20, 20, 20, 20, 60, 20, 20, 20, 20, 20, 20, 20, 20, 20};
        enemyVelY = new int[30];
        enemyCounterM = new int[30];
        buffTable = new int[30];
        debuffTable = new int[30];
        enemyTimerB = new int[30];
        effectTable = new int[30];
        enemyTimerD = new int[30];
        enemyTimerC = new int[30];
        enemyBaseY = new int[30];
        enemyCounter2 = new int[30];
        enemyCounter3 = new int[30];
        enemyCounterC = new int[30];
        currentX = new int[30];
        progressX = 0;
        jumpX = new int[]{-8, 12, 12, -8};
        jumpY = new int[]{-9, -7, 3, 1};
        progressY = 0;
        spawnTimer = new int[30];
        spawnCounter = 0;
        enemyRow = 0;
        roleNames = new String[]{"\u7532\u58eb\u51fa\u8eab\u4e8e\u5546\u738b\u671d\u9547\u56fd\u5e9c\u62a4\u536b\u8425\u3002\u7a33\u624e\u7a33\u6253\uff0c\u653b\u9632\u4ff1\u4f73\u3002\u624b\u6301\u4e00\u67c4\u9b3c\u5934\u5927\u5200\uff0c\u5177\u6709\u624e\u5b9e\u7684\u6b66\u5b66\u529f\u5e95\uff0c\u540c\u65f6\u5bf9\u6297\u591a\u4eba\u56f4\u653b\u4e5f\u6beb\u4e0d\u754f\u60e7\u3002",
                "\u6606\u4ed1\u4ed9\u5883\u4e2d\u5c11\u89c1\u7684\u5973\u6027\u4fee\u884c\u8005\u3002\u9f99\u5409\u4ee5\u9634\u9633\u4e94\u884c\u4e3a\u4fee\u70bc\u6cd5\u95e8\uff0c\u4f7f\u7528\u516b\u5366\u3001\u7384\u51a5\u4e4b\u672f\uff0c\u4f7f\u5f97\u5979\u62e5\u6709\u9b3c\u795e\u656c\u754f\u7684\u5a01\u529b\u3002 ",
                "\u4f5c\u4e3a\u4f9b\u5949\u86a9\u5c24\u7684\u4e5d\u9ece\u65cf\u4eba\uff0c\u5f02\u4eba\u62e5\u6709\u654f\u6377\u7684\u8eab\u624b\uff0c\u5728\u6218\u6597\u4e2d\u683c\u5916\u8bb2\u7a76\u6280\u5de7\u7684\u8fd0\u7528\uff0c\u6210\u4e3a\u4e1b\u6797\u4e2d\u7684\u9690\u79d8\u6740\u624b\u3002"};
    }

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
        this.blinking = false;

        // 创建小号系统字体
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // 获取默认字体高度，用于文字定位计算
        this.fontHeight = Font.getDefaultFont().getHeight();

        this.backImages = new Image[3];
        this.animTick = 0;
        this.playerFrames = new Image[23];
        this.visible = true;
        this.alive = false;
        this.dropping = false;
        this.enemyAlive = new boolean[30];
        this.activeSlots = new boolean[30];
        this.charImages = new Image[13];
        this.effectImages = new Image[13];
        this.enemy0Images = new Image[8];
        this.enemy1Images = new Image[13];
        this.enemy2Images = new Image[10];
        this.enemy3Images = new Image[13];
        this.enemy4Images = new Image[18];
        this.enemy8Images = new Image[2];
        this.buttonImages = new Image[1];
        this.bulletImages = new Image[2];
        this.hitRanges = new int[]{40, 18, 18, 30, 30, 30, 0, 40, 16, 16, 0, 20, 20, 0, 18, 0, 0, 0, 0, 26, 26, 26, 26};
        this.hitHeights = new int[]{50, 38, 38, 46, 46, 46, 0, 40, 34, 34, 36, 32, 32, 0, 37, 0, 0, 0, 0, 32, 32, 32, 32, 16, 12,
                16, 4};
        this.levelTimer = 0;
        this.backVariant = 1;
        this.frozen = false;
        this.animating = false;
        this.pressCount = 0;
        this.scrollSpeed = 0;
        this.allClear = true;
        this.atEdge = false;
        this.inDialog = false;
        this.imagesLoaded = false;
        this.cancelled2 = false;
        this.hudIcons = new Image[5];
        this.effectShown = false;
        this.effectDone = false;
        this.busy = false;
        this.errorMessage = "";
        this.menuIndex = 0;
        this.shakeIndex = 0;
        this.panelWidth = 256;
        this.panelHeight = 210;
        this.panelCenterX = 128;
        this.panelMargin = 10;
        this.panelTop = 110;
        this.pageImages = new Image[3];
        this.rowCount = 3;
        this.minY = 115;
        this.maxY = 244;
        this.keyHandler = null;
        this.barLevel = this.font.getHeight();
        this.frameCounter = 0;

        setFullScreenMode(true);
        deviceInfo();
        loadAssets();

        flags[0] = true;

        // 初始化随机数生成器
        this.random = new Random();

        initData();
        loadRoleIcons();

        // 记录屏幕尺寸
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
    }

    /**
     * 主循环：按帧间隔处理按键状态并重绘
     */
    public final void runStandalone() {
        try {
            long lt = 0;

            while (true) {
                Thread.yield();
                try {
                    if (System.currentTimeMillis() - lt >= (long) frameDelay) {
                        lt = System.currentTimeMillis();

                        try {
                            if (!inDialog) {
                                update();
                            }

                            if (!running) {
                                // 主循环禁用时清空确认输入
                                firePressed = false;
                                pendingAction = false;
                            } else if (pendingAction) {
                                switch (state2) {
                                    case 8:
                                        inDialog = true;
                                        setState(21);
                                        break;
                                    case 2:
                                        switch (bottomRow) {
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
                                    case 21:
                                        switch (bottomRow) {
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
                                        if (bottomRow == 0) {
                                            logicInit(1);
                                        } else {
                                            logicInit(0);
                                        }
                                        setState(7);
                                        break;
                                    case 5:
                                        if (hintTimer < 7) {
                                            hintTimer++;
                                        } else {
                                            hintTimer = 0;
                                        }
                                        break;
                                    case 6:
                                        setState(7);
                                        break;
                                    case 20:
                                        resetState();
                                        counter = 0;
                                        logicInit(0);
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
                                pendingAction = false;
                            } else if (pendingMenuAction) {
                                switch (state2) {
                                    case 21:
                                        inDialog = false;
                                        setState(8);
                                        break;
                                    case 5:
                                        if (inDialog) {
                                            setState(21);
                                        } else {
                                            setState(2);
                                        }
                                        break;
                                    case 8:
                                        if (inDialog) {
                                            inDialog = false;
                                        }
                                        break;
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
                                switch (state2) {
                                    case 8:
                                        if (actionId == 19) {
                                            actionId = 7;
                                            actionTimer = 0;
                                            firePressed = false;
                                        } else if (actionId == 5) {
                                            stage = 1;
                                            actionTimer = 0;
                                            leftPressed = false;
                                            firePressed = false;
                                        } else if (actionId == 7) {
                                            stage = 2;
                                            actionTimer = 0;
                                            loaded = false;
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
                                            if (loaded) {
                                                if (actionId == 0) {
                                                    actionId = 7;
                                                    moveX = 0;
                                                    facingLeft = false; // 右→面向右
                                                    leftPressed = false;
                                                    actionTimer = 0;
                                                }
                                            }
                                            if (actionId < 5) {
                                                moveX = 0;
                                                moveY = 0;
                                                actionTimer = 0;
                                                actionId = 11;
                                                leftPressed = false;
                                            }
                                            if (actionId >= 5 && actionId <= 5) {
                                                actionId = 20;
                                            }
                                        }
                                        break;
                                    case 2:
                                        switch (bottomRow) {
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
                                        switch (bottomRow) {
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
                                        if (bottomRow == 0) {
                                            logicInit(1);
                                        } else {
                                            logicInit(0);
                                        }
                                        setState(7);
                                        break;
                                    case 5:
                                        if (hintTimer < 7) {
                                            hintTimer++;
                                        } else {
                                            hintTimer = 0;
                                        }
                                        break;
                                    case 6:
                                        setState(7);
                                        break;
                                    case 20:
                                        resetState();
                                        counter = 0;
                                        logicInit(0);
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
                                if (leftPressed) {
                                    switch (state2) {
                                        case 3:
                                            if (bottomRow == 0) {
                                                bottomRow = 1;
                                            } else {
                                                bottomRow = 0;
                                            }
                                            break;
                                    }
                                    leftPressed = false;
                                }
                                if (loaded) {
                                    switch (state2) {
                                        case 3:
                                            if (bottomRow == 0) {
                                                bottomRow = 1;
                                            } else {
                                                bottomRow = 0;
                                            }
                                            break;
                                    }
                                    loaded = false;
                                }

                                if (pendingLeft) {
                                    switch (state2) {
                                        case 2: // 选中项上移
                                            if (bottomRow > 0) {
                                                bottomRow--;
                                            } else {
                                                bottomRow = 2;
                                            }
                                            break;
                                        case 5:
                                            if (hintTimer > 0) {
                                                hintTimer--;
                                            } else {
                                                hintTimer = 7;
                                            }
                                            break;
                                        case 20:
                                            if (menuIndex > 0) menuIndex--;
                                            else menuIndex = 2;
                                            keyHandler = null;
                                            break;
                                        case 21:
                                            if (bottomRow > 0) {
                                                bottomRow--;
                                            } else {
                                                bottomRow = 2;
                                            }
                                            break;
                                    }
                                    pendingLeft = false; // 重置方向键状态
                                }
                                if (downPressed) {
                                    switch (state2) {
                                        case 2: // 选中项下移
                                            if (bottomRow < 2) {
                                                bottomRow++;
                                            } else {
                                                bottomRow = 0;
                                            }
                                            break;
                                        case 5:
                                            if (hintTimer < 7) {
                                                hintTimer++;
                                            } else {
                                                hintTimer = 0;
                                            }
                                            break;
                                        case 20:
                                            if (menuIndex < 2) menuIndex++;
                                            else menuIndex = 0;
                                            keyHandler = null;
                                            break;
                                        case 21:
                                            if (bottomRow < 2) {
                                                bottomRow++;
                                            } else {
                                                bottomRow = 0;
                                            }
                                            break;
                                    }
                                    downPressed = false; // 重置方向键状态
                                }
                                switch (state2) {
                                    case 6:
                                        if (0 != (hoverIndex & 0x100000)) {
                                            bottomRow = 0;
                                        }

                                        if (0 != (hoverIndex & 0x400000)) {
                                            bottomRow = 1;
                                        }
                                        break;

                                    case 8: // 角色移动
                                        if (alive) {
                                            if (actionId > 4) break;
                                            moveX = 0;
                                            moveY = 0;
                                            if (0 != (hoverIndex & 0x20000)) {
                                                actionId = 5;
                                                facingLeft = true;
                                            } else if (0 != (hoverIndex & 0x80000)) {
                                                actionId = 5;
                                                facingLeft = false;
                                            } else if (0 != (hoverIndex & 0x800000)) {
                                                moveX = -4;
                                                moveY = 4;
                                            } else if (0 != (hoverIndex & 0x2000000)) {
                                                moveX = 4;
                                                moveY = 4;
                                            } else {
                                                if (0 != (hoverIndex & 0x40000)) {
                                                    moveY = -4;
                                                }
                                                if (0 != (hoverIndex & 0x100000)) {
                                                    moveX = -4;
                                                }
                                                if (0 != (hoverIndex & 0x400000)) {
                                                    moveX = 4;
                                                }
                                                if (0 != (hoverIndex & 0x1000000)) {
                                                    moveY = 4;
                                                }
                                            }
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
        int timer = (int) System.currentTimeMillis() & 0xFFFFFF;
        System.out.print("kdjflkdj = " + kind);
        if (timer != modPow(encrypt(timer), 257L, 2136595441L)) {
            errorMessage = "程序不合法";
            busy = false;
            return;
        }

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
        busy = false;
    }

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
}
