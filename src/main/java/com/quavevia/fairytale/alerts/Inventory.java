/*
 * Draws a centred inventory panel and handles taps and drags on it. The panel shows a scrollable
 * column of six category tabs and a scrollable two-column grid of every entity in the selected
 * category whose inventory count is positive. initializeBeforeDecode must run first: it takes the
 * market sprite from game.alert, copies module rectangles from the sprite's decoder into the
 * layout fields, and centres frame 61 on screen. Each render rebuilds the item list from
 * game.active_entity, then draws the background, the tabs and the item cards, recording a touch
 * rectangle for each tab and card. updateInput and updateScroll test touches against those
 * recorded rectangles, so they depend on an earlier render; the fields they change are read by the
 * next render.
 */
package com.quavevia.fairytale.alerts;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.font.Font;
import com.quavevia.fairytale.interfaces.IInventory;
import com.quavevia.fairytale.interfaces.IMarket;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.utils.StringUtils;
import com.quavevia.util.anim.Rectangle;
import com.quavevia.util.anim.XCubeSprite;
import com.quavevia.util.input.GameTouchEvent;

public class Inventory implements IInventory {

    // Positional Declarations
    private int frameX;

    private int frameY;

    /**
     * Six slots, one per category tab, each replaced with the tab's on-screen bounds during
     * renderCategory.
     */
    private Rectangle[] categoryTouchRegions;

    /**
     * Replaced by getInventoryList on every render, with one slot per listed item; each slot is
     * filled with the card's screen bounds in renderInventoryItems.
     */
    private Rectangle[] storeItemTouchRegions;

    // Other Declarations
    private XCubeSprite inventory;

    /**
     * Absolute indexes into game.active_entity, in list order, of the items shown for the current
     * category.
     */
    private int[] inventoryItemIndexes;

    /**
     * Selects the entry of game.enitity_suppoter whose range is listed, and the IMarket label and
     * icon used for the highlighted tab.
     */
    private int categoryIndex;

    /**
     * Vertical scroll offset of the tab column, kept at or below zero by updateScroll so that
     * dragging moves the tabs upward.
     */
    private int categoryPadding;

    /**
     * Vertical scroll offset of the item grid, clamped the same way and reset to zero when a
     * category is tapped.
     */
    private double itemPadding;

    private int slotsCount;

    private int maxSlotsCount;

    // Module Coordinates
    private Rectangle categoryRect;

    private Rectangle leftRect;

    private Rectangle rightRect;

    private Rectangle categoryLabelText;

    private Rectangle itemBgRect;

    private Rectangle iconRect;

    private Rectangle countRect;

    private Rectangle closeRect;

    private Rectangle incomeRect;

    private Rectangle timerRect;

    private Rectangle populationRect;

    private Rectangle labelRect;

    // Game Reference
    private SocialGame game;

    public Inventory(SocialGame game) {
        categoryRect = new Rectangle();
        leftRect = new Rectangle();
        rightRect = new Rectangle();
        itemBgRect = new Rectangle();
        iconRect = new Rectangle();
        countRect = new Rectangle();
        closeRect = new Rectangle();
        categoryTouchRegions = new Rectangle[6];
        incomeRect = new Rectangle();
        timerRect = new Rectangle();
        populationRect = new Rectangle();
        labelRect = new Rectangle();
        categoryLabelText = new Rectangle();
        this.game = game;
    }

    @Override
    public void initializeBeforeDecode() {

        // Every layout value below comes from this sprite's decoder, so the market sprite must
        // already be loaded when this runs.
        inventory = game.alert.getMarketSprite();

        inventory.getDecoder().updateFrameModule(-3, 61, categoryRect);

        inventory.getDecoder().updateFrameModule(-1, 57, leftRect);

        inventory.getDecoder().updateFrameModule(-2, 57, rightRect);

        inventory.getDecoder().updateFrameModule(-17, 10, categoryLabelText);

        inventory.getDecoder().updateHyperFrame(57, 61, itemBgRect);

        inventory.getDecoder().updateHyperFrame(41, 61, closeRect);

        inventory.getDecoder().updateFrameModule(-9, 16, iconRect);

        inventory.getDecoder().updateFrameModule(-8, 16, labelRect);

        // Modules of items
        inventory.getDecoder().updateFrameModule(-13, 16, countRect);

        inventory.getDecoder().updateFrameModule(-10, 16, incomeRect);

        inventory.getDecoder().updateFrameModule(-11, 16, timerRect);

        inventory.getDecoder().updateFrameModule(-12, 16, populationRect);

        // Centres the panel by halving the spare space; with a screen 800 wide and frame 61 600
        // wide, frameX is (800 - 600) >> 1 = 100.
        frameX = (Gdx.graphics.getWidth() - inventory.getDecoder().getFrameWidth(61)) >> 1;

        frameY = (Gdx.graphics.getHeight() - inventory.getDecoder().getFrameHeight(61)) >> 1;

        // Sets only the stored maximum; slotsCount is left unchanged.
        setMaxSlotsCount(5);

    }

    @Override
    public void render(SpriteBatch batch) {

        // The list is rebuilt before drawing, so inventory counts that change elsewhere show on
        // the next frame without any notification.
        getInventoryList();

        renderBackground(batch);

        renderCategory(batch);

        renderInventoryItems(batch);
    }

    private void renderBackground(SpriteBatch batch) {
        inventory.drawFrame(batch, 61, frameX, frameY);
    }

    private void renderCategory(SpriteBatch batch) {

        int x = frameX + categoryRect.x;
        // categoryPadding is zero or negative, so a drag moves the first tab above the top of the
        // category area.
        int y = frameY + categoryRect.y + categoryPadding;

        game.font[Font.INVENTORY_CATEGORY_ICONS].draw(batch, " ", 0, 0);

        // Scissor
        int scsrHeight = frameY + categoryRect.y + categoryRect.height;
        // OpenGL scissor coordinates start at the bottom of the screen, so y is the screen height
        // minus the area's bottom edge; with height 480, frameY 40, categoryRect.y 60 and
        // categoryRect.height 300, the bottom edge is 400 and the scissor y is 80.
        Gdx.gl.glScissor(frameX + categoryRect.x, Gdx.graphics.getHeight() - scsrHeight, frameX + categoryRect.width,
                categoryRect.height);

        int frameId;
        for (int index = 0; index < categoryTouchRegions.length; index++) {

            // The selected tab uses frame 11 with white text, and the others use frame 10 with
            // black text.
            if (index == getCategoryIndex()) {
                frameId = 11;
                game.font[Font.INVENTORY_CATEGORY_ICONS].setColor(Color.WHITE);
            }
            else {
                frameId = 10;
                game.font[Font.INVENTORY_CATEGORY_ICONS].setColor(Color.BLACK);
            }

            inventory.drawFrame(batch, frameId, x, y);

            // Label
            game.font[Font.INVENTORY_CATEGORY_ICONS].drawWrapped(batch, IMarket.STR_CATEGORY_TEXT[index],
                    categoryLabelText.x + x, ((inventory.getDecoder().getFrameHeight(frameId) - game.font[Font.INVENTORY_CATEGORY_ICONS]
                            .getWrappedBounds(IMarket.STR_CATEGORY_TEXT[index], inventory.getDecoder().getFrameWidth(frameId)).height) / 2)
                            + y, categoryLabelText.width, HAlignment.CENTER);

                // Icon
            inventory.drawFrame(batch, IMarket.FRAMES_CATEGORY[index], x,
                    y + inventory.getDecoder().getFrameHeight(frameId)
                            - inventory.getDecoder().getFrameHeight(IMarket.FRAMES_CATEGORY[index]));

            // The bounds are stored after scrolling, so categoryUpdateInput tests against where
            // the tab was last drawn.
            categoryTouchRegions[index] = new Rectangle(x, y, inventory.getDecoder().getFrameWidth(frameId), inventory
                    .getDecoder().getFrameHeight(frameId));

            // Tabs are stacked with a 12-pixel gap, the same spacing that updateScroll uses to
            // compute the column's full height.
            y += inventory.getDecoder().getFrameHeight(frameId) + 12;
        }

        game.font[Font.INVENTORY_CATEGORY_ICONS].draw(batch, " ", 0, 0);
        // The colour is reset to white after the loop, so other users of this font do not inherit
        // black from the last unselected tab.
        game.font[Font.INVENTORY_CATEGORY_ICONS].setColor(Color.WHITE);
    }

    private void renderInventoryItems(SpriteBatch batch) {

        game.font[Font.INVENTORY_ITEMS].draw(batch, " ", 0, 0);

        // Scissor
        int scsrHeight = frameY + itemBgRect.y + leftRect.y + leftRect.height;
        Gdx.gl.glScissor(frameX + itemBgRect.x, Gdx.graphics.getHeight() - scsrHeight, frameX + itemBgRect.x
                + itemBgRect.width, leftRect.height);

        int x;
        int y;

        x = frameX + itemBgRect.x + leftRect.x;
        // itemPadding is a double and is truncated here, so the grid moves in whole pixels.
        y = (int) (frameY + itemBgRect.y + leftRect.y + itemPadding);

        int i = x;
        // Items fill two columns: even positions start a new row in the left column, and odd
        // positions go in the right. Positions 0 and 1 share the first row, and position 2 moves
        // down by the card height of frame 16.
        for (int index = 0; index < storeItemTouchRegions.length; index++) {

            if (index % 2 == 0) {

                x = frameX + itemBgRect.x + leftRect.x;

                if (index > 0) {
                    y += inventory.getDecoder().getFrameHeight(16);
                }
            }
            else {
                x = frameX + itemBgRect.x + rightRect.x;
            }

            inventory.drawFrame(batch, 16, x, y);
            // This passes the absolute entity index from inventoryItemIndexes, not the loop
            // position.
            renderItems(batch, inventoryItemIndexes[index], x, y);
            storeItemTouchRegions[index] = new Rectangle(x, y, inventory.getDecoder().getFrameWidth(16), inventory
                    .getDecoder().getFrameHeight(16));
        }

        game.font[Font.INVENTORY_ITEMS].draw(batch, " ", 0, 0);
    }

    private void renderItems(SpriteBatch batch, int index, int itemX, int itemY) {

        // The caller guarantees that index is inside the current category's range and that the
        // object's inventory count is positive.
        EntityObject object = game.active_entity[index];

        XCubeSprite iconSprite = object.getObjectIcon();

        // Extra collection percentage granted to nearby buildings
        int percentage = object.getPercentageIncrement();

        // Icon
        iconSprite.drawFrame(batch, 1, iconRect.x + itemX, iconRect.y + itemY);

        // Label
        game.font[Font.INVENTORY_ITEM_LABEL].drawWrapped(batch, object.getLabel(), labelRect.x + itemX, labelRect.y
                + itemY, labelRect.width, HAlignment.CENTER);

        // Count
        final String inventoryCount = object.getInventoryCount() + "";
        // The count is centred vertically in countRect using the unwrapped text height.
        game.font[Font.INVENTORY_ITEM_COUNT].drawWrapped(batch, inventoryCount, countRect.x + itemX, ((countRect.height - game.font[Font.INVENTORY_ITEM_COUNT]
                .getBounds(inventoryCount).height) / 2) + countRect.y + itemY, countRect.width, HAlignment.CENTER);

        String recurringIncome;

        // The income colour is set on each call, because this font is shared by every card.
        game.font[Font.INVENTORY_ITEM_INCOME].setColor(Color.BLACK);

        // Items that yield coins
        if (object.isRecurringIncomeOnCoins() && object.getRecurring_Income_Coins() >= 0) {

            recurringIncome = object.getRecurring_Income_Coins() + "";
            inventory.drawFrame(batch, 25, incomeRect.x + itemX, incomeRect.y + itemY);

            // The text is lowered by half its own height inside incomeRect rather than centred on
            // the rectangle's height.
            game.font[Font.INVENTORY_ITEM_INCOME].drawWrapped(batch, recurringIncome, incomeRect.x + itemX, incomeRect.y
                    + itemY + game.font[Font.INVENTORY_ITEM_INCOME].getBounds(recurringIncome).height / 2,
                    incomeRect.width, HAlignment.CENTER);

        }
        // Otherwise items that yield goods
        else if (object.getRecurring_Income_Goods() > 0) {

            recurringIncome = object.getRecurring_Income_Goods() + "";
            inventory.drawFrame(batch, 24, incomeRect.x + itemX, incomeRect.y + itemY);

            game.font[Font.INVENTORY_ITEM_INCOME].drawWrapped(batch, recurringIncome, incomeRect.x + itemX, incomeRect.y
                    + itemY + game.font[Font.INVENTORY_ITEM_INCOME].getBounds(recurringIncome).height / 2,
                    incomeRect.width, HAlignment.CENTER);

        }

        // Collection Time
        int collectionTime = object.getTime_Collection();
        if (collectionTime > 0) {

            // The clock icon and the time text are drawn only for a positive collection time.
            inventory.drawFrame(batch, 27, timerRect.x + itemX, timerRect.y + itemY);

            String string = collectionTime + "";

            // The height used for the offset comes from the bare number, while the drawn text is
            // the string built by StringUtils.getString from the template and the time.
            game.font[Font.INVENTORY_ITEM_TIME].drawWrapped(batch, StringUtils.getString("~ Min", collectionTime),
                    timerRect.x + itemX, timerRect.y + itemY + game.font[Font.INVENTORY_ITEM_TIME].getBounds(string).height
                            / 2, timerRect.width, HAlignment.CENTER);
        }

        // population
        int population = object.getPopulation();
        // Population and added population are both centred in populationRect, so when both are
        // positive the two texts are drawn in the same place.
        if (population > 0) {
            final String itemPopulationTxt = StringUtils.getString("Population:~", population);

            game.font[Font.INVENTORY_POPULATION_LABEL].setColor(Color.BLACK);
            game.font[Font.INVENTORY_POPULATION_LABEL].drawWrapped(batch, itemPopulationTxt,
                    populationRect.x + itemX, populationRect.y + itemY + ((populationRect.height - game.font[Font.INVENTORY_POPULATION_LABEL]
                            .getWrappedBounds(itemPopulationTxt, populationRect.width).height) / 2), populationRect.width,
                            HAlignment.CENTER);
        }

        int addsPopulation = object.getAddPopulation();
        if (addsPopulation > 0) {
            String populationTxt = StringUtils.getString("Adds Population: ~", addsPopulation);

            game.font[Font.INVENTORY_MAX_POPULATION].setColor(Color.BLACK);
            game.font[Font.INVENTORY_MAX_POPULATION].drawWrapped(batch, populationTxt, populationRect.x + itemX,
                    populationRect.y + itemY
                            + ((populationRect.height - game.font[Font.INVENTORY_MAX_POPULATION].getWrappedBounds(
                                    populationTxt, populationRect.width).height) / 2), populationRect.width,
                    HAlignment.CENTER);
        }

        // Percentage
        if (percentage > 0) {
            game.font[Font.INVENTORY_DECORE_PERCENT].setColor(Color.BLACK);

            // This text uses populationRect's x and width but incomeRect's y, so it sits on the
            // income row.
            game.font[Font.INVENTORY_DECORE_PERCENT].drawWrapped(
                    batch,
                    StringUtils.getString("Collect ~% extra by placing near your buildings.", percentage),
                    populationRect.x + itemX, incomeRect.y + itemY, populationRect.width, HAlignment.CENTER);
        }
    }

    private void getInventoryList() {

        int count = 0;
        // The range is inclusive at both ends, so x = 10 and y = 14 give five entities to examine.
        Point indexRange = game.enitity_suppoter[getCategoryIndex()].getRange();
        int storeItemLength = (indexRange.y - indexRange.x) + 1;

        // Seeking Valid Objects
        for (int index = 0; index < storeItemLength; index++) {
            EntityObject object = game.active_entity[indexRange.x + index];
            if (object.getInventoryCount() > 0) {
                count++;
            }
        }

        inventoryItemIndexes = new int[count];
        // The new array holds nulls until renderInventoryItems fills it in the same render.
        storeItemTouchRegions = new Rectangle[inventoryItemIndexes.length];

        count = 0;
        // The second pass repeats the first pass's test, so it stores exactly count indexes, in
        // range order.
        for (int index = 0; index < storeItemLength; index++) {
            EntityObject object = game.active_entity[indexRange.x + index];
            if (object.getInventoryCount() > 0) {
                inventoryItemIndexes[count] = indexRange.x + index;
                count++;
            }
        }

    }

    @Override
    public boolean updateInput(GameTouchEvent event) {
        // The three handlers are tried in order, and evaluation stops at the first one that
        // returns true. A tap on the close button is therefore never also handled as a category or
        // item tap.
        return uiIconUpdateInput(event) || categoryUpdateInput(event) || itemUpdateInput(event);
    }

    private boolean uiIconUpdateInput(GameTouchEvent event) {

        boolean ret = false;

        int touchX = event.getX();
        int touchY = event.getY();

        // The bounds test is strict, so a touch exactly on an edge of the close button is ignored.
        if ((touchX > frameX + closeRect.x && touchX < frameX + closeRect.x + closeRect.width)
                && (touchY > frameY + closeRect.y && touchY < frameY + closeRect.y + closeRect.height)) {

            // An alert type of -1 is handed to game.alert when the close button is tapped.
            game.alert.setAlertType(-1);

            ret = true;
        }

        return ret;
    }

    private boolean categoryUpdateInput(GameTouchEvent event) {

        boolean ret = false;

        int touchX = event.getX();
        int touchY = event.getY();

        for (int index = 0; index < 6; index++) {

            // The touch must lie both inside the visible category area and inside the tab's
            // recorded bounds, so a tab scrolled outside the visible area cannot be selected.
            if ((touchY >= frameY + categoryRect.y && touchY <= frameY + categoryRect.y + categoryRect.height)
                    && (touchX > categoryTouchRegions[index].x && touchX < categoryTouchRegions[index].x
                            + categoryTouchRegions[index].width)
                    && (touchY > categoryTouchRegions[index].y && touchY < categoryTouchRegions[index].y
                            + categoryTouchRegions[index].height)) {

                setCategoryIndex(index);
                // The item scroll is reset so that the new category's list starts at its top.
                itemPadding = 0;

                ret = true;
                break;
            }
        }

        return ret;
    }

    private boolean itemUpdateInput(GameTouchEvent event) {

        boolean ret = false;

        int touchX = event.getX();
        int touchY = event.getY();

        for (int index = 0; index < storeItemTouchRegions.length; index++) {

            // Only the top of the item area is checked here; the card bounds recorded by the last
            // render decide the hit.
            if ((touchY >= frameY + itemBgRect.y + leftRect.y)
                    && (touchX > storeItemTouchRegions[index].x && touchX < storeItemTouchRegions[index].x
                            + storeItemTouchRegions[index].width)
                    && (touchY > storeItemTouchRegions[index].y && touchY < storeItemTouchRegions[index].y
                            + storeItemTouchRegions[index].height)) {

                Point indexRange = game.enitity_suppoter[getCategoryIndex()].getRange();
                // The logged value adds the category range start to the card's position in the
                // filtered list. Apart from this log, the tap only consumes the event.
                Debug.infoMsg(" inventory index  = " + (indexRange.x + index));

                ret = true;
                break;
            }
        }

        return ret;

    }

    @Override
    public boolean updateScroll(GameTouchEvent present_event, GameTouchEvent prev_event) {

        boolean ret = false;

        int touchX = present_event.getX();
        int touchY = present_event.getY();

        if ((touchY >= frameY + categoryRect.y && touchY <= frameY + categoryRect.y + categoryRect.height)
                && (touchX >= frameX + categoryRect.x && touchX <= frameX + categoryRect.x + categoryRect.width)
                && (touchY > frameY + categoryRect.y && touchY < frameY + categoryRect.y + categoryRect.height)) {

            // The full height of the tab column is six tabs plus their 12-pixel gaps. With a tab
            // height of 60 it is 6 × 72 = 432; against a category area 300 high, dif is 132, and
            // categoryPadding stays between -132 and 0.
            int boxHeight = inventory.getDecoder().getFrameHeight(10);
            int maxHeight = (6 * (boxHeight + 12));
            int dif = maxHeight - categoryRect.height;

            // Drag movement is doubled, so a 10-pixel drag scrolls by 20 pixels.
            categoryPadding += ((present_event.getY() - prev_event.getY()) * 2);

            if (categoryPadding >= 0)
                categoryPadding = 0;

            if (categoryPadding < -dif)
                categoryPadding = -dif;

            ret = true;

        }
        else if ((touchY >= frameY + itemBgRect.y + leftRect.y && touchY <= frameY + itemBgRect.y + leftRect.y
                + leftRect.height)
                && (touchX >= frameX + itemBgRect.x + leftRect.x && touchX <= frameX + itemBgRect.x + leftRect.x
                        + (rightRect.x + rightRect.width))) {

            int length = storeItemTouchRegions.length;

            int boxHeight = inventory.getDecoder().getFrameHeight(16);

            // Rows are the item count divided by two and rounded up. With 5 items and a card
            // height of 100, there are 3 rows, or 300 pixels; a 250-pixel area gives dif 50.
            int maxHeight = (int) (boxHeight * Math.ceil(length / (float) 2));

            double dif = maxHeight - leftRect.height;

            // When every row already fits, no scroll is applied and false is returned, so the drag
            // is not consumed.
            if (dif <= 0) {
                ret = false;
            }
            else {

                itemPadding += ((present_event.getY() - prev_event.getY()) * 2);

                if (itemPadding >= 0)
                    itemPadding = 0;

                if (itemPadding < -dif)
                    itemPadding = -dif;

                ret = true;
            }

        }

        return ret;

    }

    /**
     * This does not reset either scroll offset; categoryUpdateInput resets itemPadding itself.
     */
    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setSlotsCount(int slotsCount) {
        this.slotsCount = slotsCount;
    }

    public int getSlotsCount() {
        return slotsCount;
    }

    /**
     * initializeBeforeDecode sets this to 5.
     */
    public void setMaxSlotsCount(int maxSlotsCount) {
        this.maxSlotsCount = maxSlotsCount;
    }

    public int getMaxSlotsCount() {
        return maxSlotsCount;
    }

}
