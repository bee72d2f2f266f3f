package app.pager;

import java.io.IOException;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.LoaderCanvas;

public final class ResourceScreen extends LoaderCanvas implements CommandListener
{
    private Image               backImage;
    private Image               logoImage;
    private Font                font;
    private PagedText           keyHandler;

    private static int enemyTimer = 0;
    private static int cooldown = 60;
    private static int state2 = 0;
    private static int frameCounter2 = 0;
    private static int menuIndex = 0;
    private static int bottomRow = 0;

    private int roleIndex;
    private int rowCount;
    //-----------------------------------------------------------------------------
    //玩家属性
    private Image[] playerFrames;
    private Image[] shotImages;

    private static int lifeCount = 0;
    private static int[] enemyX;
    private static int[] enemyY;
    private static int[] counters;
    private static int[] enemyVelY;
    private static int[] enemyType;
    private static int score;
    private static int[] enemyFrame;
    private static int[] rangeTable;
    private static int[] hitTable;
    private boolean[] enemyAlive;
    private boolean[] activeSlots;
    private Image[] enemy4Images;
    private Image[] effectImages;
    private Image[] charImages;
    private Image[] enemy0Images;
    private Image[] enemy8Images;
    private Image stateImage;
    private int levelTimer;
    private int backVariant;
    private boolean animating;
    private int pressCount;
    private boolean inDialog;
    private boolean confirmed;
    private boolean cancelled2;

    private static int[] entitySlots;

    private Image[] hudIcons;

    private static String[] roleNames;

    private int  frameCounter;
    private Image arrowRight;
    private Image arrowLeft;

    private void paintRoleSelect(Graphics g)
    {
        g.setClip(0, 0, 240, 320);
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        // A roleIndex outside 0..2 draws no description text.
        if (roleIndex == 0)
        {
            drawMessage(g, roleNames[0]);
        }
        else if (roleIndex == 1)
        {
            drawMessage(g, roleNames[1]);
        }
        else if (roleIndex == 2)
        {
            drawMessage(g, roleNames[2]);
        }

        // 选项文字
        g.setColor(0xFFFFFF);
        g.drawString("角色选择", 120, 5, Graphics.TOP | Graphics.HCENTER);

        for (int i = 0; i < 3; i++)
        {
            // 再画图标
            if (hudIcons[i] != null)
            {
                // Centres the icon on the 240 px width. A 40 px icon lands at x = 100.
                int iconX = (240 - hudIcons[i].getWidth()) >> 1;
                // Icon rows start at y = 30 and are 30 px apart.
                int iconY = 30 + i * 30;
                g.drawImage(hudIcons[i], iconX, iconY, 0);
            }
        }

        // 绘制底边的说明框边框
        g.setColor(0xffffff);
        // The box sits 3 px above the bottom edge. For example, barLevel 10 gives a 50 px box from
        // y = 267 to y = 317.
        g.drawRect(2, 320 - (5 * barLevel + 3), 235, 5 * barLevel);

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

    private int              barLevel;

    /**
     * Drops player frames and two enemy sets. Shot, effect, character and enemy0 images and
     * stateImage are kept.
     */
    private void releaseSomeImages()
    {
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
        state2 = 0;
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
            if (charImages[i] != null)
            {
                charImages[i] = null;
            }
        }
        for (int i = 0; i < 8; i++)
        {
            if (effectImages[i] != null)
            {
                effectImages[i] = null;
            }
        }
        if (stateImage != null)
        {
            stateImage = null;
        }

        System.gc();
    }

    private void drawMessage(Graphics g, String s)
    {
        if (keyHandler == null)
        {
            System.out.println("有没有来");
            // The text object is built only on the first call. Later calls reuse it and ignore s
            // until keyHandler is set back to null.
            keyHandler = new PagedText(s, 240, font.getHeight(), rowCount, font, false);
        }
        if (keyHandler != null)
        {
            // 绘制到 (x,y)
            keyHandler.paint(g, 2, 320 - (5 * barLevel));
        }

        keyHandler.drawPageHints(g);
    }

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
            counters[i] = 0;
            enemyVelY[i] = 0;
            enemyType[i] = 0;
            enemyFrame[i] = 0;
            rangeTable[i] = 0;
            hitTable[i] = 0;
            enemyAlive[i] = false;
            activeSlots[i] = true;
            confirmed = false;
            cancelled2 = false;
        }
        backVariant = 1;
        // A new run starts with 2 lives, zero score and zero timer.
        lifeCount = 2;
        levelTimer = 0;
        score = 0;
        pressCount = 0;
        animating = false;
    }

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
                            hudIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
                            break;
                        case 1:
                            playerFrames[i] = Image.createImage("/role2/Player" + i + ".png");
                            hudIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
                            break;
                        case 2:
                            playerFrames[i] = Image.createImage("/role3/Player" + i + ".png");
                            hudIcons[roleIndex] = Image.createImage("/roleicon" + roleIndex + ".png");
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

    private void loadRoleIcons()
    {
        try
        {
            for (int i = 0; i < 3; i++)
            {
                hudIcons[i] = Image.createImage("/roleicon" + i + ".png");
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
        frameCounter++;
        if (frameCounter % 6 < 3)
        {
            dx = 3;
        }
        g.setClip(0, 0, 240, 320);
        // Arrow rows start at y = 210 and are 32 px apart for each bottomRow.
        g.drawImage(arrowLeft, 50 - dx, 210 + (bottomRow << 5), Graphics.TOP | Graphics.HCENTER);
        g.drawImage(arrowRight, dx + 205, 210 + (bottomRow << 5), Graphics.TOP | Graphics.HCENTER);

        g.setClip(0, 0, 240, 320);
    }
}
