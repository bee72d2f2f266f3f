package app.pager;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.LoaderCanvas;

/**
 * 游戏主画布，按当前界面状态绘制各个画面。
 */
public final class ResourceScreen extends LoaderCanvas implements CommandListener
{
	private Image backgroundImage;
	private Image splashImage;
	private int screenWidth;
	private int screenHeight;
	private int splashTimer;
	private boolean overlayVisible;
	private boolean bannerVisible;
	private Font font;
	private int fontHeight;
	private static int state = 0;
	private static int loadProgress = 0;
	private static int frameCount = 0;
	private static int logoTimer = 0;
	private static int menuSelection = 0;
	private static String[] menuItems = null;
	private Image[] logoImages;
	private Image bannerImage;
	private Image menuBackground;
	private int menuTicks;
	private static Image menuItemsImage;
	private static Image lifeIcon;
	private static int helpPage = 0;
	private Image[] playerFrames;
	private static int lives = 0;
	private static int playerGroundY;
	private static int playerX;
	private static int playerY;
	private static int playerHealth;
	private static int gameOverTimer = 0;
	private static int playerFrame;
	private boolean playerVisible;
	private boolean playerFacingRight;
	private static int[] objectX;
	private static int[] objectY;
	private static int[] objectType;
	private static int[] objectHealth;
	private static int score;
	private static int[] objectFrame;
	private static int[] objectGroundY;
	private boolean[] objectVisible;
	private boolean[] objectFacingRight;
	private Image[] kind6Frames;
	private Image[] kind3Frames;
	private Image[] kind10Frames;
	private Image[] kind7Frames;
	private Image[] kind0Frames;
	private Image[] kind8Frames;
	private Image[] kind1Frames;
	private Image[] kind19Frames;
	private Image[] kind18Frames;
	private Image[] kind11Frames;
	private Image kind23Image;
	private Image kind24Image;
	private Image kind25Image;
	private Image kind26Image;
	private Image hudImage;
	private int stageProgress;
	private int level;
	private boolean gameOver;
	private boolean gameCleared;
	private int backgroundOffset;
	private boolean primaryWave;
	private boolean spawnPending;
	private boolean paused;
	private static int effectX;
	private static int effectY;
	private boolean effectVisible;
	private boolean effectFacingRight;
	private static int effectIndex;
	private static int effectKind;
	private Image[] effectImages;
	private static int[] drawOrder;
	private boolean showError;
	private String errorMessage;
	private int hudIconIndex;
	private int leftSlotX;
	private int middleSlotX;
	private int slotBaseY;
	private int helpTitleY;
	private int helpTextY;
	private Image[] hudIcons;

	/**
	 * Draws the screen for the current state and always returns true. While showError is set, only
	 * the error text is drawn.
	 */
	public final boolean drawContent(Graphics g)
	{
		if (!showError) {
			g.setFont(font);
			switch (state)
			{
			case 1:
				// 先依次显示两张开场标志
				if (logoTimer < 40) {
					g.setColor(0xffffff);
					g.fillRect(0, 0, 241, 321);
					// logoTimer / 20 picks image 0 for ticks 0..19 and image 1 for ticks 20..39,
					// so logoImages needs at least two entries.
					g.drawImage(logoImages[logoTimer / 20], 120, 160, 3);
					break;
				}
				g.setColor(0x000000);
				g.fillRect(0, 0, screenWidth, screenHeight);
				// Both branches draw the same splash and count up. From 0 the splash shows for 20
				// frames before the menu state is set.
				if (splashTimer <= 0) {
					g.setColor(0x000000);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(splashImage, screenWidth / 2, 0, 17);
					splashTimer++;
					break;
				}
				if (splashTimer < 20) {
					g.setColor(0x000000);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.drawImage(splashImage, screenWidth / 2, 0, 17);
					splashTimer++;
					break;
				}
				// On the switching frame only the black fill is drawn.
				setState(2);
				break;
			case 2:
			{
				menuTicks++;
				g.setColor(0x000000);
				g.fillRect(0, 0, 241, 321);
				g.drawImage(menuBackground, 120, 160, 3);
				// 菜单图片按高度分成三行，每次裁剪出其中一行绘制
				int row = 0;
				for (int item = 0; item < 3; item++)
				{
					if (item == 0 || item == 2)
					{
						g.setClip(leftSlotX - menuItemsImage.getWidth() / 2, row * 30 + slotBaseY, menuItemsImage.getWidth(), menuItemsImage.getHeight() / 3);
						// The clip is one third of the image high, and the image is shifted up by
						// item rows so that only row item shows. With a 90-pixel image, item 2 is
						// drawn 60 pixels higher.
						g.drawImage(menuItemsImage, leftSlotX, row * 30 + slotBaseY - item * (menuItemsImage.getHeight() / 3), 17);
						row++;
					}
					if (item == 1)
					{
						// Item 1 always occupies row 1 in the middle slot, so its y is fixed at 30
						// + slotBaseY.
						g.setClip(middleSlotX - menuItemsImage.getWidth() / 2, 30 + slotBaseY, menuItemsImage.getWidth(), menuItemsImage.getHeight() / 3);
						g.drawImage(menuItemsImage, middleSlotX, 30 + slotBaseY - 1 * (menuItemsImage.getHeight() / 3), 17);
						row++;
					}
				}
				if (overlayVisible) {
					drawMenuOverlay(g);
				}
				break;
			}
			case 5:
			{
				g.setColor(0x000000);
				g.fillRect(0, 0, 241, 321);
				g.setColor(255, 255, 255);
				// helpPage must stay within 0..7 to index helpText. Pages 0..2 are the
				// description, 3..6 the controls, and 7 the about page.
				if (helpPage >= 0 && helpPage <= 2)
				{
					g.drawString("[游戏描述]", 120, fontHeight + helpTitleY, 17);
				}
				if (helpPage >= 3 && helpPage <= 6)
				{
					g.drawString("[操作说明]", 120, fontHeight + helpTitleY, 17);
				}
				if (helpPage == 7)
				{
					g.drawString("[  关于  ]", 120, fontHeight + helpTitleY, 17);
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
					g.drawString(helpText[helpPage][a], 121, (fontHeight + 2) * a + helpTextY + 1, 17);
					g.setColor(0xffffff);
					g.drawString(helpText[helpPage][a], 120, (fontHeight + 2) * a + helpTextY, 17);
				}
				g.setColor(0xffffff);
				g.drawString("翻页", 2, 300, Graphics.LEFT | Graphics.TOP);
				g.drawString("返回", 238, 300, Graphics.RIGHT | Graphics.TOP);
				// Pages are shown numbered from 1.
				g.drawString("-" + (helpPage + 1) + "-", 120, 250, Graphics.HCENTER | Graphics.TOP);
				break;
			}
			case 7:
				g.setColor(0xffffff);
				g.fillRect(0, 0, 241, 321);
				g.setColor(0x626466);
				g.drawString("第" + level + "关", 120, 127, 17);
				g.drawString("正在读取中 请稍候", 120, 145, 17);
				g.setColor(0x626466);
				g.drawRect(71, 171, 101, 5);
				g.setColor(0x626466);
				// loadProgress is scaled into the 101-pixel frame. A value of 0 gives 1 pixel, 23
				// gives 100 pixels, and 10 gives 990 / 23 + 1 = 44 pixels with integer division.
				g.fillRect(71, 171, loadProgress * 99 / 23 + 1, 4);
				g.setColor(0x626466);
				break;
			case 8:
				g.setColor(0x000000);
				g.fillRect(0, 0, 241, 321);
				// The second copy is placed one image width to the right of the first, so as
				// backgroundOffset moves left it fills the gap behind the first copy.
				g.drawImage(backgroundImage, backgroundOffset + backgroundImage.getWidth(), 0, 0);
				g.drawImage(backgroundImage, backgroundOffset, 0, 0);
				// 按关卡进度生成敌人和道具
				switch (level)
				{
				case 1:
					if (primaryWave)
					{
						switch (stageProgress)
						{
						case 0:
						case 1:
						case 2:
							creatObject(210, 140, 9, 0, true);
							creatObject(-20, 190, 9, 0, true);
							creatObject(130, 220, 11, 11, true);
							creatObject(130, 190, 12, 11, true);
							creatObject(220, 180, 19, 0, false);
							// Each wave listens on three consecutive values, so a progress step of
							// up to 3 cannot jump over it. Adding 3 moves stageProgress out of
							// that group, so the same wave is not created again on the next frame.
							// For example, 17 becomes 20, which matches no case.
							stageProgress += 3;
							break;
						case 16:
						case 17:
						case 18:
							creatObject(180, 160, 20, 0, true);
							creatObject(210, 80, 6, 11, false);
							stageProgress += 3;
							break;
						case 30:
						case 31:
						case 32:
							creatObject(-20, 160, 9, 0, false);
							creatObject(200, 140, 3, 0, true);
							stageProgress += 3;
							break;
						case 45:
						case 46:
						case 47:
							creatObject(190, 240, 11, 11, true);
							creatObject(190, 210, 12, 11, true);
							stageProgress += 3;
							break;
						case 60:
						case 61:
						case 62:
							creatObject(180, 160, 13, 13, true);
							creatObject(210, 160, 3, 0, true);
							creatObject(-30, 130, 8, 0, true);
							stageProgress += 3;
							break;
						case 75:
						case 76:
						case 77:
							creatObject(185, 160, 6, 11, false);
							creatObject(210, 160, 6, 11, false);
							stageProgress += 3;
							break;
						case 90:
						case 91:
						case 92:
							creatObject(-10, 200, 5, 0, true);
							creatObject(200, 130, 14, 0, true);
							stageProgress += 3;
							break;
						case 115:
						case 116:
						case 117:
							stageProgress += 3;
							break;
						case 120:
						case 121:
						case 122:
							creatObject(-30, 160, 2, 0, true);
							creatObject(200, 130, 5, 7, false);
							creatObject(180, 160, 13, 13, true);
							creatObject(190, 220, 22, 0, true);
							stageProgress += 3;
							break;
						case 135:
						case 136:
						case 137:
							creatObject(230, 210, 11, 11, true);
							creatObject(230, 180, 12, 11, true);
							creatObject(190, 220, 21, 0, true);
							stageProgress += 3;
							break;
						case 150:
						case 151:
						case 152:
							creatObject(180, 140, 13, 13, true);
							creatObject(200, 160, 5, 0, true);
							creatObject(-20, 200, 2, 0, true);
							creatObject(190, 170, 19, 0, true);
							creatObject(200, 220, 20, 0, true);
							stageProgress += 3;
							break;
						case 165:
						case 166:
						case 167:
							creatObject(180, 160, 13, 13, true);
							stageProgress += 3;
							break;
						case 180:
						case 181:
						case 182:
							creatObject(190, 230, 11, 11, true);
							creatObject(190, 200, 12, 11, true);
							creatObject(250, 160, 2, 0, true);
							creatObject(-20, 160, 8, 0, true);
							stageProgress += 3;
							break;
						case 210:
						case 211:
						case 212:
							// Clears the kind 6 frames before the later waves. A null or short
							// array is swallowed by the catch, and the two objects below are still
							// created.
							creatObject(180, 160, 13, 13, true);
							creatObject(250, 160, 1, 0, true);
							creatObject(160, 160, 4, 0, true);
							creatObject(261, 200, 8, 0, true);
							stageProgress += 3;
							break;
						case 240:
						case 241:
						case 242:
							creatObject(250, 220, 19, 0, true);
							creatObject(210, 160, 8, 0, true);
							creatObject(-20, 160, 9, 0, true);
							stageProgress += 3;
							break;
						case 255:
						case 256:
						case 257:
							creatObject(180, 160, 13, 13, true);
							creatObject(-20, 160, 2, 0, true);
							stageProgress += 3;
							break;
						case 270:
						case 271:
						case 272:
							creatObject(-20, 220, 14, 0, true);
							creatObject(190, 220, 14, 0, true);
							creatObject(240, 200, 22, 0, true);
							stageProgress += 3;
							break;
						case 285:
						case 286:
						case 287:
							creatObject(180, 180, 19, 0, true);
							stageProgress += 3;
							break;
						case 300:
						case 301:
						case 302:
							creatObject(280, 200, 8, 0, true);
							creatObject(-70, 200, 9, 0, true);
							creatObject(180, 160, 20, 0, true);
							stageProgress += 3;
							break;
						case 325:
						case 326:
						case 327:
							try {
								// Entries already cleared before an exception stay null.
								for (int a = 0; a < 13; a++)
								{
									kind6Frames[a] = null;
								}
							} catch (Exception e) {}
							creatObject(180, 160, 8, 0, true);
							creatObject(-10, 160, 9, 0, true);
							stageProgress += 3;
							break;
						case 350:
						case 351:
						case 352:
							// Creates the type 0 object, whose health bar is drawn in the loop
							// below.
							creatObject(261, 160, 0, 8, true);
							stageProgress += 3;
							break;
						default:
							break;
						}
						// spawnPending is cleared on every frame in levels 1 and 2, whether or not
						// a wave matched.
						spawnPending = false;
						break;
					}
					// Only level 1 has waves for the non-primary phase. Level 2 clears
					// spawnPending and creates nothing.
					switch (stageProgress)
					{
					case 670:
					case 671:
					case 672:
						creatObject(210, 140, 9, 0, true);
						creatObject(-20, 190, 9, 0, true);
						stageProgress += 3;
						break;
					case 870:
					case 871:
					case 872:
						creatObject(210, 140, 9, 0, true);
						creatObject(-20, 190, 9, 0, true);
						stageProgress += 3;
						break;
					case 1060:
					case 1061:
					case 1062:
						creatObject(210, 140, 9, 0, true);
						creatObject(-20, 190, 9, 0, true);
						stageProgress += 3;
						break;
					case 1260:
					case 1261:
					case 1262:
						creatObject(210, 140, 9, 0, true);
						creatObject(-20, 190, 9, 0, true);
						stageProgress += 3;
						break;
					case 1460:
					case 1461:
					case 1462:
						creatObject(210, 140, 9, 0, true);
						creatObject(-20, 190, 9, 0, true);
						stageProgress += 3;
						break;
					default:
						break;
					}
					spawnPending = false;
					break;
				case 2:
					if (primaryWave)
					{
						switch (stageProgress)
						{
						case 0:
						case 1:
						case 2:
							creatObject(210, 140, 9, 0, true);
							creatObject(-20, 190, 9, 0, true);
							creatObject(130, 220, 11, 11, true);
							creatObject(130, 190, 12, 11, true);
							creatObject(220, 165, 19, 0, false);
							stageProgress += 3;
							break;
						case 16:
						case 17:
						case 18:
							creatObject(180, 160, 20, 0, true);
							creatObject(210, 80, 6, 11, false);
							stageProgress += 3;
							break;
						case 30:
						case 31:
						case 32:
							creatObject(-20, 160, 9, 0, false);
							creatObject(200, 140, 3, 0, true);
							stageProgress += 3;
							break;
						case 45:
						case 46:
						case 47:
							creatObject(190, 240, 11, 11, true);
							creatObject(190, 210, 12, 11, true);
							stageProgress += 3;
							break;
						case 60:
						case 61:
						case 62:
							creatObject(210, 160, 3, 0, true);
							creatObject(-30, 130, 8, 0, true);
							creatObject(210, 220, 21, 0, true);
							stageProgress += 3;
							break;
						case 75:
						case 76:
						case 77:
							creatObject(185, 160, 6, 11, false);
							creatObject(210, 160, 6, 11, false);
							creatObject(210, 200, 22, 0, true);
							stageProgress += 3;
							break;
						case 90:
						case 91:
						case 92:
							creatObject(190, 210, 11, 11, true);
							creatObject(190, 180, 12, 11, true);
							creatObject(-10, 220, 5, 0, true);
							creatObject(200, 130, 14, 0, false);
							stageProgress += 3;
							break;
						case 115:
						case 116:
						case 117:
							creatObject(240, 240, 11, 11, true);
							creatObject(240, 210, 12, 11, true);
							stageProgress += 3;
							break;
						case 120:
						case 121:
						case 122:
							creatObject(-30, 160, 2, 0, true);
							creatObject(200, 160, 5, 7, false);
							creatObject(190, 165, 19, 0, true);
							stageProgress += 3;
							break;
						case 135:
						case 136:
						case 137:
							stageProgress += 3;
							break;
						case 150:
						case 151:
						case 152:
							creatObject(200, 160, 5, 0, true);
							creatObject(-20, 200, 2, 0, true);
							creatObject(180, 165, 19, 0, true);
							creatObject(200, 220, 20, 0, true);
							stageProgress += 3;
							break;
						case 165:
						case 166:
						case 167:
							stageProgress += 3;
							break;
						case 180:
						case 181:
						case 182:
							creatObject(240, 230, 11, 11, true);
							creatObject(240, 200, 12, 11, true);
							creatObject(210, 190, 22, 0, true);
							creatObject(250, 160, 2, 0, true);
							creatObject(-20, 160, 8, 0, true);
							stageProgress += 3;
							break;
						case 210:
						case 211:
						case 212:
							creatObject(250, 160, 1, 0, true);
							creatObject(160, 160, 4, 0, true);
							creatObject(261, 200, 8, 0, true);
							stageProgress += 3;
							break;
						case 240:
						case 241:
						case 242:
							creatObject(250, 220, 19, 0, true);
							creatObject(210, 160, 8, 0, true);
							creatObject(-20, 160, 9, 0, true);
							creatObject(210, 190, 1, 0, true);
							stageProgress += 3;
							break;
						case 255:
						case 256:
						case 257:
							creatObject(-20, 160, 2, 0, true);
							stageProgress += 3;
							break;
						case 270:
						case 271:
						case 272:
							creatObject(-20, 220, 14, 0, true);
							creatObject(190, 220, 14, 0, true);
							stageProgress += 3;
							break;
						case 285:
						case 286:
						case 287:
							creatObject(250, 230, 11, 11, true);
							creatObject(250, 200, 12, 11, true);
							stageProgress += 3;
							break;
						case 300:
						case 301:
						case 302:
						{
							creatObject(210, 160, 8, 0, true);
							creatObject(-20, 160, 9, 0, true);
							// 释放本关不再使用的图片
							int a = 0;
							// The loops run in order inside one try. If any array is null or
							// shorter than its loop, the remaining arrays keep their images and
							// System.gc() is skipped. stageProgress still advances because the
							// increment sits outside the try.
							try {
								for (; a < 18; a++)
								{
									kind1Frames[a] = null;
								}
								for (int b = 0; b < 8; b++)
								{
									kind10Frames[b] = null;
								}
								for (int b = 0; b < 13; b++)
								{
									kind6Frames[b] = null;
									kind3Frames[b] = null;
								}
								System.gc();
							} catch (Exception e) {}
							stageProgress += 3;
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
									kind7Frames[a] = Image.createImage("/Enemy7" + a + ".png");
								}
							} catch (Exception e) {}
							creatObject(261, 160, 7, 8, true);
							stageProgress += 3;
							break;
						default:
							break;
						}
						spawnPending = false;
						break;
					}
					spawnPending = false;
					break;
				default:
					break;
				}
				// 特效：某些特效只在玩家处于特定动作帧时显示
				effect:
				{
					// effectIndex 0 is never drawn, even when effectVisible is set.
					if (effectVisible && effectIndex != 0)
					{
						// Effect 1 of kind 1 is drawn only while playerFrame is in 0..4 or 11..14.
						// Its facing test is the reverse of the other effects: here a left-facing
						// effect uses plain drawImage and a right-facing one falls through to
						// drawImageCentered.
						if (effectIndex == 1 && effectKind == 1)
						{
							if ((playerFrame < 0 || playerFrame > 4) && (playerFrame < 11 || playerFrame > 14))
							{
								break effect;
							}
							if (!effectFacingRight)
							{
								g.drawImage(effectImages[effectIndex], effectX, effectY, 3);
								break effect;
							}
						}
						else if (effectFacingRight)
						{
							g.drawImage(effectImages[effectIndex], effectX, effectY, 3);
							break effect;
						}
						drawImageCentered(g, effectImages[effectIndex], effectX, effectY, 0, 0, effectImages[effectIndex].getWidth(), effectImages[effectIndex].getHeight());
					}
				}
				// 按绘制顺序画出玩家(-2)和各个物体
				for (int i = 0; i < 23; i++)
				{
					// Each entry is drawn inside its own try, so an entry whose frame array was
					// released or is too short is skipped for this frame while the rest of the
					// scene still draws. Drawing a null image throws, which is how objects using
					// the arrays cleared at stageProgress 300 and 325 drop out.
					try
					{
						// drawOrder holds at least 23 entries. -2 marks the player, 0 and above
						// index the object arrays, and any other negative value draws nothing.
						if (drawOrder[i] == -2)
						{
							if (playerVisible)
							{
								if (playerFacingRight)
								{
									g.drawImage(playerFrames[playerFrame], playerX, playerY, 3);
								}
								if (!playerFacingRight)
								{
									drawImageCentered(g, playerFrames[playerFrame], playerX, playerY, 0, 0, playerFrames[playerFrame].getWidth(), playerFrames[playerFrame].getHeight());
								}
								g.setColor(0x000000);
								// The shadow is placed from playerGroundY rather than playerY, so
								// it stays on the ground while the player is in the air. Frames 17
								// and 18 sit lower and use their own offsets.
								if (playerFrame != 17 && playerFrame != 18) {g.fillArc(playerX - playerFrames[playerFrame].getWidth() / 2 + 1, playerGroundY + playerFrames[playerFrame].getHeight() / 2 - 2, 25, 4, 0, 360);}
								else {g.fillArc(playerX - playerFrames[playerFrame].getWidth() / 2 + 3, playerGroundY + playerFrames[playerFrame].getHeight() / 2 + 5, 25, 4, 0, 360);}
							}
						}
						else if (drawOrder[i] >= 0)
						{
							// 首领的血条
							if (objectType[drawOrder[i]] == 7 || objectType[drawOrder[i]] == 0)
							{
								g.setColor(0);
								g.drawRect(71, 7, 100, 3);
								g.setColor(0);
								g.drawRect(69, 5, 100, 3);
								g.setColor(0);
								g.drawRect(70, 6, 100, 3);
								g.setColor(0xff0000);
								g.fillRect(70, 6, 100, 3);
								g.setColor(0xffff00);
								g.fillRect(70, 6, objectHealth[drawOrder[i]], 3);
								g.setColor(0);
							}
							if (objectVisible[drawOrder[i]])
							{
								switch (objectType[drawOrder[i]])
								{
								case 0:
									g.setColor(0);
									// Frames 2..5 put the shadow at a fixed 25 pixels below
									// objectY instead of half the frame height.
									if (objectFrame[drawOrder[i]] != 2 && objectFrame[drawOrder[i]] != 3 && objectFrame[drawOrder[i]] != 4 && objectFrame[drawOrder[i]] != 5) {g.fillArc(objectX[drawOrder[i]] - kind0Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectY[drawOrder[i]] + kind0Frames[objectFrame[drawOrder[i]]].getHeight() / 2 - 3, 28, 4, 0, 360);}
									else {g.fillArc(objectX[drawOrder[i]] - kind0Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectY[drawOrder[i]] + 25, 28, 4, 0, 360);}
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind0Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind0Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind0Frames[objectFrame[drawOrder[i]]].getWidth(), kind0Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 1:
								case 2:
								case 14:
									g.setColor(0);
									if (objectFrame[drawOrder[i]] == 8) {g.fillArc(objectX[drawOrder[i]] - kind1Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectGroundY[drawOrder[i]] + kind1Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 6, 25, 4, 0, 360);}
									else if (objectFrame[drawOrder[i]] == 6) {g.fillArc(objectX[drawOrder[i]] - kind1Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectGroundY[drawOrder[i]] + kind1Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 2, 25, 4, 0, 360);}
									else {g.fillArc(objectX[drawOrder[i]] - kind1Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectGroundY[drawOrder[i]] + kind1Frames[objectFrame[drawOrder[i]]].getHeight() / 2 - 2, 25, 4, 0, 360);}
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind1Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind1Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind1Frames[objectFrame[drawOrder[i]]].getWidth(), kind1Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 3:
								case 4:
								case 5:
									g.setColor(0);
									if (objectFrame[drawOrder[i]] == 8) {g.fillArc(objectX[drawOrder[i]] - kind3Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 3, objectGroundY[drawOrder[i]] + kind3Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 5, 25, 4, 0, 360);}
									else {g.fillArc(objectX[drawOrder[i]] - kind3Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 3, objectGroundY[drawOrder[i]] + kind3Frames[objectFrame[drawOrder[i]]].getHeight() / 2 - 3, 25, 4, 0, 360);}
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind3Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind3Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind3Frames[objectFrame[drawOrder[i]]].getWidth(), kind3Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 6:
								case 13:
								case 15:
									g.setColor(0);
									// Type 15 places its shadow from objectGroundY; types 6 and 13
									// use objectY.
									if (objectType[drawOrder[i]] == 15) {g.fillArc(objectX[drawOrder[i]] - kind6Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 4, objectGroundY[drawOrder[i]] + kind6Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 15, 33, 4, 0, 360);}
									else {g.fillArc(objectX[drawOrder[i]] - kind6Frames[objectFrame[drawOrder[i]]].getWidth() / 2, objectY[drawOrder[i]] + kind6Frames[objectFrame[drawOrder[i]]].getHeight() / 2, 33, 4, 0, 360);}
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind6Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind6Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind6Frames[objectFrame[drawOrder[i]]].getWidth(), kind6Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 7:
									g.setColor(0);
									g.fillArc(objectX[drawOrder[i]] - kind7Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 5, objectY[drawOrder[i]] + kind7Frames[objectFrame[drawOrder[i]]].getHeight() / 2 - 3, 28, 4, 0, 360);
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind7Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind7Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind7Frames[objectFrame[drawOrder[i]]].getWidth(), kind7Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 8:
								case 9:
									g.setColor(0);
									g.fillArc(objectX[drawOrder[i]] - kind8Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 1, objectGroundY[drawOrder[i]] + kind8Frames[objectFrame[drawOrder[i]]].getHeight() / 2, 25, 4, 0, 360);
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind8Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind8Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind8Frames[objectFrame[drawOrder[i]]].getWidth(), kind8Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 10:
									if (objectFacingRight[drawOrder[i]]) {g.drawImage(kind10Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3); break;}
									drawImageCentered(g, kind10Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind10Frames[objectFrame[drawOrder[i]]].getWidth(), kind10Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 11:
								case 12:
									// Types 11 and 12 have no shadow and no facing, so they are
									// always drawn centered as is.
									g.drawImage(kind11Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
									break;
								case 18:
									g.setColor(0);
									if (objectFacingRight[drawOrder[i]])
									{
										// The shadow size comes from kind3Frames while the body
										// comes from kind18Frames, so both arrays must hold this
										// frame.
										g.fillArc(objectX[drawOrder[i]] - kind3Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 3, objectGroundY[drawOrder[i]] + kind3Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 3, 20, 2, 0, 360);
										g.drawImage(kind18Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
										break;
									}
									g.fillArc(objectX[drawOrder[i]] - kind3Frames[objectFrame[drawOrder[i]]].getWidth() / 2 + 3, objectGroundY[drawOrder[i]] + kind3Frames[objectFrame[drawOrder[i]]].getHeight() / 2 + 3, 20, 2, 0, 360);
									drawImageCentered(g, kind18Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 0, 0, kind18Frames[objectFrame[drawOrder[i]]].getWidth(), kind18Frames[objectFrame[drawOrder[i]]].getHeight());
									break;
								case 19:
								case 20:
								case 21:
								case 22:
									g.drawImage(kind19Frames[objectFrame[drawOrder[i]]], objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
									break;
								case 23:
									g.drawImage(kind23Image, objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
									break;
								case 24:
									g.drawImage(kind24Image, objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
									break;
								case 25:
									g.drawImage(kind25Image, objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
									break;
								case 26:
									g.drawImage(kind26Image, objectX[drawOrder[i]], objectY[drawOrder[i]], 3);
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

				if (bannerVisible) {g.drawImage(bannerImage, 160, 160, 3);}
				g.setColor(0xff0000);
				g.fillRect(57, 286, 66, 16);
				g.setColor(0xffff00);
				// The red base is 66 pixels wide, so playerHealth 6 fills it. Health 0 still shows
				// 30 yellow pixels, and health 3 shows 48.
				g.fillRect(57, 286, playerHealth * 6 + 30, 16);
				if (hudImage != null) {g.drawImage(hudImage, 0, 282, 0);}
				// hudIconIndex must be a valid index into hudIcons even when the entry is null.
				if (hudIcons[hudIconIndex] != null) {g.drawImage(hudIcons[hudIconIndex], 2, 282, 0);}

				// Life icons are spaced 10 pixels apart, starting at x 62.
				for (int a = 0; a < lives; a++)
				{
					g.drawImage(lifeIcon, 62 + a * 10, 310, 3);
				}

				if (gameCleared)
				{
					g.setColor(0xffffff);
					g.drawString("恭喜你，游戏已通关!!", 120, 30, 17);
				}

				if (gameOver && !paused) {
					g.setColor(0xffffff);
					g.drawString("游戏结束 !!", 120, 30, 17);
					// 显示一段时间后回到主菜单
					if (!paused && ++gameOverTimer > 50)
					{
						gameOverTimer = 0;
						resetGame();
						setState(2);
					}
				}
				g.setColor(0xffffff);
				g.drawString(score + "", 235, 316, Graphics.RIGHT | Graphics.BOTTOM);
				break;
			case 20:
				paintRoleSelect(g);
				break;
			case 21:
				// Painting the pause menu sets paused, which stops the game-over countdown above.
				paused = true;
				g.setColor(0x000000);
				g.fillRect(0, 0, 241, 321);
				g.setColor(255, 255, 255);
				g.setColor(255, 255, 255);
				g.drawRect(10, 10, 220, 300);
				g.drawRect(5, 5, 229, 310);
				g.drawRect(1, 1, 238, 315);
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
					g.drawString(menuItems[a], 120, 106 + (fontHeight + 2) * a - 20, 17);
				}
				g.setColor(0xff0000);
				// The selected item is drawn again in red over its white copy.
				g.drawString(menuItems[menuSelection], 120, 106 + (fontHeight + 2) * menuSelection - 20, 17);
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
}
