/*
 * Reads the game's JSON configuration file into one JSONObject and turns its sections into model
 * objects stored on the shared game object: entities grouped by code, store purchases, land
 * expansions, hints, levels, quests, collections and image-version rows. `decode` must run first,
 * because every other decode method reads the parsed root. `decodeEntityObjects` must run before
 * `decodeQuest` and `decodeCollecbles`, because tasks and collections look up `game.active_entity`
 * and the group ranges it records. JSON errors are printed and swallowed, so a failed item comes
 * back null or half filled rather than stopping the load. The `update...` methods later choose
 * per-entity cost and level entries for a given player level.
 */
package com.quavevia.fairytale.decoders;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.fairytale.Debug;
import com.quavevia.fairytale.GameObjectManager;
import com.quavevia.fairytale.MasterValues;
import com.quavevia.fairytale.SocialGame;
import com.quavevia.fairytale.comparators.ExpansionComparator;
import com.quavevia.fairytale.comparators.QuestComparator;
import com.quavevia.fairytale.interfaces.IEntityObject;
import com.quavevia.fairytale.interfaces.IGameInfo;
import com.quavevia.fairytale.objects.Collectables;
import com.quavevia.fairytale.objects.EntityObject;
import com.quavevia.fairytale.objects.EntitySuppoter;
import com.quavevia.fairytale.objects.Expansion;
import com.quavevia.fairytale.objects.HintLoops;
import com.quavevia.fairytale.objects.Level;
import com.quavevia.fairytale.objects.ObjectCosts;
import com.quavevia.fairytale.objects.ObjectLevels;
import com.quavevia.fairytale.objects.Purchases;
import com.quavevia.fairytale.objects.Quest;
import com.quavevia.fairytale.objects.QuestTask;
import com.quavevia.util.anim.XCubeSprite;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInfoDecoder implements IGameInfo {

    private SocialGame game;
    private JSONArray jEntitiesOjects;
    private JSONObject jGameInfo, jEntitiesObject;
    private JSONArray jEntityGroupArray;
    /**
     * Holds the active entities of every non-purchase group in group order; a position in this
     * list is the entity index stored in the feature, new and sale lists, in group ranges and in
     * `game.active_entity`.
     */
    ArrayList<EntityObject> active_entities = new ArrayList<EntityObject>();
    ArrayList<EntityObject> inactive_entities = new ArrayList<EntityObject>();
    /**
     * Per-group buffers, emptied after each group is appended to the accumulating lists.
     */
    ArrayList<EntityObject> temp_active_entities = new ArrayList<EntityObject>();
    ArrayList<EntityObject> temp_inactive_entities = new ArrayList<EntityObject>();
    /**
     * Active purchases in publish order: entries whose identifier maps to -1 are placed at the
     * front, all others follow in file order.
     */
    ArrayList<Purchases> temp_active_purchase = new ArrayList<Purchases>();
    ArrayList<Expansion> temp_expansion = new ArrayList<Expansion>();

    public GameInfoDecoder(SocialGame game) {

        this.game = game;
    }

    /**
     * Loads GameInfo.json from the assets path given as an absolute libGDX file handle. On a parse
     * error `jGameInfo` is left unset, and the other decode methods have nothing to read.
     */
    public void decode() {
        try {

            FileHandle handler = Gdx.files.absolute(
                    MasterValues.GAME_ASSETS_PATH + "GameInfo" + ".json");
            jGameInfo = new JSONObject(handler.readString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every entity group once. Purchase groups become `game.active_purchase`. Expansion and
     * hint groups are handled by code. Every other known group appends its active entities to one
     * running index space and records that group's index range and its featured, new and sale
     * indices in `game.enitity_suppoter`, at the slot given by its type.
     */
    public void decodeEntityObjects() {
        try {
            jEntityGroupArray = jGameInfo.getJSONArray("entityGroups");
            // Running index of the next active entity across all non-purchase groups; it is never
            // reset between groups.
            int count = 0;

            ArrayList<Integer> featureIndex = new ArrayList<Integer>();
            ArrayList<Integer> newIndex = new ArrayList<Integer>();
            ArrayList<Integer> saleIndex = new ArrayList<Integer>();

            for (int i = 0; i < jEntityGroupArray.length(); i++) {

                // The index lists are reused for each group, so they must be emptied before the
                // group's entities are scanned.
                featureIndex.clear();
                newIndex.clear();
                saleIndex.clear();

                jEntitiesObject = jEntityGroupArray.getJSONObject(i);

                String groupCode = jEntitiesObject.getString("code");
                String groupLabel = jEntitiesObject.getString("label");

                // Unknown codes return -1; this covers oc9 and oc10, which take the special branch
                // below.
                int poinIndex = getObjectType(groupCode);

                if (poinIndex != -1) {

                    // group type 6 holds the store purchases
                    if (poinIndex == 6) {
                        // Purchases take no place in the entity index space, so their range is
                        // (-1,-1). Their index arrays are empty because the lists were just
                        // cleared.
                        Point range = new Point(-1, -1);
                        byte repeat = getGroupRepeatCount(groupCode);

                        int[] featureIn = convertArraytoPrimitive(featureIndex);
                        int[] newIn = convertArraytoPrimitive(newIndex);
                        int[] saleIn = convertArraytoPrimitive(saleIndex);

                        game.enitity_suppoter[poinIndex] = new EntitySuppoter(
                                groupCode, range, repeat, featureIn, newIn, saleIn);

                        jEntitiesOjects = jEntitiesObject
                                .getJSONArray("entities");

                        for (int j = 0; j < jEntitiesOjects.length(); j++) {
                            Purchases temp = getPurchase(
                                    jEntitiesOjects.getJSONObject(j),
                                    groupCode, groupLabel);

                            // Inactive purchases are dropped. A paramType of -1 means the
                            // identifier is none of Xp, Energy, Goods, Coins or Cash, and such
                            // entries are moved to the front of the list.
                            if (temp.isStatus()) {

                                if (temp.getParamType() == -1) {
                                    temp_active_purchase.add(0, temp);

                                } else {
                                    temp_active_purchase.add(temp);

                                }

                            }

                        }
                        game.active_purchase = temp_active_purchase.toArray(new Purchases[temp_active_purchase.size()]);

                    } else {

                        // Remember where this group starts in the shared index space so its range
                        // can be recorded after the scan.
                        int startIndex = count;
                        jEntitiesOjects = jEntitiesObject
                                .getJSONArray("entities");
                        for (int j = 0; j < jEntitiesOjects.length(); j++) {
                            EntityObject temp = getEntityObject(
                                    jEntitiesOjects.getJSONObject(j), groupCode,
                                    groupLabel);

                            // Only active entities get an index, so inactive ones leave no gaps in
                            // the numbering.
                            if (temp.isStatus()) {

                                temp_active_entities.add(temp);

                                // An entity lands in at most one of the three lists, with featured
                                // taking priority over new and new over sale.
                                if (temp.isFeatured()) {

                                    featureIndex.add(count);

                                } else if (temp.isNew()) {

                                    newIndex.add(count);

                                } else if (temp.isSale()) {

                                    saleIndex.add(count);

                                }

                                // The daily-reward flag is checked on its own, so a daily-reward
                                // entity can also be featured, new or on sale.
                                if (temp.isDailyReward()) {
                                    game.dailyRewardIndex.add(count);
                                }

                                if (temp.getCode().equalsIgnoreCase("o4")) {
                                    // The farm plot's index is stored as a byte, so this only
                                    // holds while that index is below 128.
                                    GameObjectManager.farmPlotEntityIdx = (byte) count;
                                }

                                count++;

                            }

                        }

                        appendEntityObjects();

                        // Example: a first group with 3 active entities gets range (0,2), and a
                        // following group with 2 gets (3,4). A group with none gets (start,
                        // start-1), which contains no index.
                        int endIndex = count - 1;
                        Point range = new Point(startIndex, endIndex);
                        byte repeat = getGroupRepeatCount(groupCode);

                        int[] featureIn = convertArraytoPrimitive(featureIndex);
                        int[] newIn = convertArraytoPrimitive(newIndex);
                        int[] saleIn = convertArraytoPrimitive(saleIndex);

                        // Groups are stored by type index, so a later group that maps to the same
                        // type replaces the earlier one's entry.
                        game.enitity_suppoter[poinIndex] = new EntitySuppoter(
                                groupCode, range, repeat, featureIn, newIn,
                                saleIn);

                        // Reset the per-group buffers before the next group.
                        temp_active_entities.clear();
                        temp_inactive_entities.clear();

                    }

                } else {
                    if (groupCode.equalsIgnoreCase("oc9")) {
                        jEntitiesOjects = jEntitiesObject
                                .getJSONArray("entities");
                        decodeExpansions(jEntitiesOjects);
                    }
                    if (groupCode.equalsIgnoreCase("oc10")) {
                        jEntitiesOjects = jEntitiesObject
                                .getJSONArray("entities");

                        // One hint per entity in the oc10 group, in file order.
                        game.active_hint = new HintLoops[jEntitiesOjects.length()];

                        for (int k = 0; k < game.active_hint.length; k++) {
                            game.active_hint[k] = getHintObject(jEntitiesOjects.getJSONObject(k));

                        }

                    }

                }

            }
            // Publishes the whole index space that the ranges and index lists refer to.
            game.active_entity = active_entities
                    .toArray(new EntityObject[active_entities.size()]);

            temp_active_entities.clear();
            temp_inactive_entities.clear();
            temp_active_purchase.clear();

            active_entities.clear();
            inactive_entities.clear();
            featureIndex.clear();
            newIndex.clear();
            saleIndex.clear();

            // After this the lists the method appends to are null, so the method can run only once
            // per decoder.
            temp_active_entities = null;
            temp_inactive_entities = null;
            active_entities = null;
            inactive_entities = null;
            jEntityGroupArray = null;
            jEntitiesObject = null;
            jEntitiesOjects = null;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends every level to `game.levelData`, then drops the leading levels below `currentLevel`.
     */
    public void decodeLevels(int currentLevel) {

        try {

            JSONArray jLevel = jGameInfo.getJSONArray("levels");
            getLevelArray(jLevel);
            trimLevels(currentLevel);

        } catch (JSONException e) {

            e.printStackTrace();

        }
    }

    /**
     * Appends each quest to `game.active_quest`, then sorts the list with QuestComparator. A quest
     * that fails to parse is added as null. Task lookups read `game.active_entity`, so entities
     * must be decoded first.
     */
    public void decodeQuest() {

        try {
            JSONArray jQuest = jGameInfo.getJSONArray("quests");

            for (int i = 0; i < jQuest.length(); i++) {

                JSONObject obj = jQuest.getJSONObject(i);
                game.active_quest.add(getQuest(obj));

            }

            Collections.sort(game.active_quest, new QuestComparator());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Collectables per collection entry. Each one is also attached to the entities it
     * is collected from.
     */
    public void decodeCollecbles() {
        try {
            JSONArray jColletable = jGameInfo.getJSONArray("collections");
            game.active_collectables = new Collectables[jColletable.length()];

            for (int i = 0; i < game.active_collectables.length; i++) {
                game.active_collectables[i] = getColletable(jColletable.getJSONObject(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns one row per image version newer than `olderVersion`. Column 0 is the version, and
     * column 1 is the value stored under this device's resolution tag. The first entry's version
     * is taken as the current one, and rows are read from the start of the array.
     */
    public String[][] getImageVersions(int olderVersion) {
        String[][] imagesVersions = null;
        try {
            JSONArray imageVersion = jGameInfo.getJSONArray("imageVersions");
            int currentVersion = imageVersion.getJSONObject(0).getInt("version");
            // Example: current 5 and older 3 give 2 rows, read from entries 0 and 1. If older is
            // ahead, such as 7 against 5, the length falls back to the current version, 5.
            int arrayLength = currentVersion - olderVersion;
            if (arrayLength < 0) {
                arrayLength = currentVersion;
            }

            Debug.infoMsg(" OlderVersion:  " + olderVersion);
            Debug.infoMsg(" CurrentVersion:  " + currentVersion);
            Debug.infoMsg(" ArrayLength:  " + arrayLength);

            // If a later entry fails, the rows already filled are returned and the rest stay null.
            // If the array itself is missing, null is returned.
            imagesVersions = new String[arrayLength][2];
            for (int i = 0; i < imagesVersions.length; i++) {
                JSONObject imgObj = imageVersion.getJSONObject(i);
                imagesVersions[i][0] = imgObj.getString("version");
                imagesVersions[i][1] = imgObj.getString(game.gNetwork.getResolutionTagForDownload());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imagesVersions;
    }

    /**
     * Builds one entity from its JSON entry. The group's type decides which extra fields are read,
     * and the stored group code can be changed for some entities. Returns null on any missing
     * field.
     */
    private EntityObject getEntityObject(JSONObject obj, String grpCode, String grpLabel) {
        EntityObject entityObject = null;
        try {
            String groupCode = grpCode;
            String groupLabel = grpLabel;
            String label = obj.getString("label");
            String code = obj.getString("code");
            // Status is the string "1" for active; any other value means inactive.
            boolean status = obj.getString("status").equalsIgnoreCase("1") ? true : false;
            // Level id, grid height and grid width are narrowed to bytes.
            byte levelId = (byte) obj.getInt("level_id");
            byte gridHeight = (byte) obj
                    .getInt("height");
            byte gridWidth = (byte) obj.getInt("width");
            int population = 0;
            int addsPopulation = 0;
            byte decorRange = 0;
            byte percentageIncrement = 0;
            int spoilTime = -1;
            int witheredCost = 0;
            byte witheredCostType = 0;
            ObjectCosts[] objectCostArray = getCost(obj);
            ObjectLevels[] objectLevelArray = getObjectLevel(obj);
            // The featured, new, sale and member flags are passed to the constructor as false
            // here.
            boolean isFeatured = false;
            boolean isNew = false;
            boolean isSale = false;
            boolean isMemeber = false;
            boolean isDailyReward = obj.getInt("unlockwithdailybonus") > 0 ? true : false;
            byte splCharSoundIdx = -1;
            // Inactive entities get the assets stored under code "00" instead of their own.
            XCubeSprite[] objectSprites = game.gNetwork.getObjectAsset(status ? code : "00");
            XCubeSprite avatarSprite = null;
            int objectType = getObjectType(grpCode);

            switch (objectType) {

                case 0:
                    population = obj
                            .getInt("population");
                    // A non-empty special character loads an avatar, and its sound index is read
                    // only when that avatar was found.
                    if (obj.getString("specialCharacter").length() > 0) {
                        avatarSprite = game.gNetwork.getAvatarSprite(splitAvatarCode(obj.getString("specialCharacter")));
                    } else {
                        avatarSprite = null;
                    }

                    if (avatarSprite != null) {
                        splCharSoundIdx = (byte) obj
                                .getInt("sound");
                    }
                    break;

                case 1:
                    // The o4 entity is given group code oc8 while keeping this group's type.
                    if (code.equalsIgnoreCase("o4")) {
                        groupCode = "oc8";
                    }
                    break;

                case 2:
                    addsPopulation = obj.getInt("addsPopulation");
                    break;

                case 3:
                    decorRange = (byte) obj
                            .getInt("decorRange");
                    percentageIncrement = (byte) obj
                            .getInt("percentageIncrement");

                    break;

                case 4:
                    decorRange = (byte) obj
                            .getInt("range");
                    percentageIncrement = (byte) obj
                            .getInt("percentageIncrement");
                    // Entries with both a positive range and a positive increment are relabelled
                    // as oc4, while the fields are still read under this group's type.
                    if (decorRange > 0 && percentageIncrement > 0) {
                        groupCode = "oc4";
                    }

                    break;

                case 5:

                    break;

                case 6:

                    break;

                case 7:
                    spoilTime = obj
                            .getInt("spoilTime");
                    witheredCost = obj
                            .getInt("witheredCost");
                    // Maps the withered-cost currency text to 0 for coins, 1 for gems and -1 for
                    // anything else.
                    witheredCostType = (byte) getCurrencyType(obj
                            .getString("witheredCostType"));
                    break;

                default:

                    break;

            }

            entityObject = new EntityObject(groupCode, groupLabel, label, code,
                    status, levelId, gridHeight, gridWidth, population,
                    addsPopulation, decorRange, percentageIncrement, spoilTime,
                    witheredCost, witheredCostType, objectCostArray,
                    objectLevelArray, isNew, isFeatured, isSale, isMemeber, isDailyReward, splCharSoundIdx,
                    objectSprites, avatarSprite);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entityObject;
    }

    /**
     * Builds one Expansion per block from its first cost entry, then publishes them sorted by
     * ExpansionComparator. Each block is parsed in its own try, so a bad block is skipped without
     * losing the rest. The buffer is set to null at the end, so this can run only once per
     * decoder.
     */
    private void decodeExpansions(JSONArray jExpansion) {

        for (int i = 0; i < jExpansion.length(); i++) {
            try {
                JSONObject jExpanObj = jExpansion.getJSONObject(i);

                byte expansionId = (byte) jExpanObj
                        .getInt("blockId");
                // The cost vector is flattened as property-major blocks of GAME_PARAMETER.length
                // values; see getCost.
                int[] valueCost = getCost(jExpanObj)[0].getCost();

                // first property block of the cost entry: cash at index 1, coins at index 2
                int cost_cash = valueCost[IEntityObject.GAME_PARAMETER.length
                        * 0
                        + 1];
                int cost_coins = valueCost[IEntityObject.GAME_PARAMETER.length
                        * 0
                        + 2];

                temp_expansion.add(new Expansion(expansionId, cost_cash,
                        cost_coins));

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

        Collections.sort(temp_expansion, new ExpansionComparator());
        game.expansion = temp_expansion.toArray(new Expansion[temp_expansion
                .size()]);

        temp_expansion.clear();
        temp_expansion = null;
    }

    /**
     * Builds one store purchase, or returns null if a required field is missing.
     */
    private Purchases getPurchase(JSONObject obj, String groupCode,
                                  String groupLabel) {
        Purchases purchases = null;
        try {

            String label = obj.getString("label");
            String code = obj.getString("code");
            // The literal string "null" stands for no price and becomes 0.
            float purchaseCost = (float) (obj.getString("purchaseCost").equalsIgnoreCase("null") ? 0
                    : obj.getDouble("purchaseCost"));
            byte costType = getPurchaseCostType(obj.getString("costType"));
            byte paramType = getGameParamType(obj
                    .getString("identifier"));
            int quantity = obj.getInt("quantity");
            String text = obj.getString("text");
            boolean status = obj.getString("status")
                    .equalsIgnoreCase("1") ? true : false;
            boolean isBestValue = obj.getString("bestValue").equalsIgnoreCase(
                    "1") ? true : false;

            // The icon is looked up by the purchase's own code.
            XCubeSprite objectSprite = game.gNetwork.getObjectIconAssert(code);

            purchases = new Purchases(label, code, purchaseCost, costType,
                    paramType, quantity, text, status, isBestValue,
                    objectSprite);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return purchases;
    }

    /**
     * Builds one hint loop. It is random only when hintType is "random", ignoring case; any other
     * type is not random.
     */
    private HintLoops getHintObject(JSONObject obj) {
        HintLoops hLoops = null;

        try {
            String code = obj.getString("code");
            String description = obj.getString("description");
            boolean isRandom = obj.getString("hintType").equalsIgnoreCase("random") ? true : false;

            hLoops = new HintLoops(code, description, isRandom);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hLoops;
    }

    /**
     * "dollars" maps to 0, and any other cost type maps to -1.
     */
    private byte getPurchaseCostType(String costType) {

        if (costType.equalsIgnoreCase("dollars")) {

            return 0;

        }
        return -1;
    }

    /**
     * Maps identifier text, ignoring case: Xp 0, Energy 1, Goods 2, Coins 3, Cash 4. Anything else
     * gives -1, and decodeEntityObjects moves such purchases to the front.
     */
    private byte getGameParamType(String identifierType) {

        if (identifierType.equalsIgnoreCase("Xp")) {
            return 0;

        } else if (identifierType.equalsIgnoreCase("Energy")) {
            return 1;

        } else if (identifierType.equalsIgnoreCase("Goods")) {
            return 2;

        } else if (identifierType.equalsIgnoreCase("Coins")) {
            return 3;

        } else if (identifierType.equalsIgnoreCase("Cash")) {
            return 4;

        }
        return -1;
    }

    /**
     * Keeps the text after the first '-', so "a-b12" gives "b12". With no dash, indexOf returns -1
     * and the whole code is returned.
     */
    private String splitAvatarCode(String code) {
        byte index = 0;
        index = (byte) code.indexOf("-");
        return code.substring(index + 1);
    }

    /**
     * Maps a group code to its type index, which is also its slot in `game.enitity_suppoter`. The
     * order is not the numeric order of the codes: oc6 gives 5, oc7 gives 6 and oc8 gives 7. Any
     * other code, including oc9 and oc10, gives -1.
     */
    private int getObjectType(String code) {

        if (code.equalsIgnoreCase("oc1")) {

            return 0;

        } else if (code.equalsIgnoreCase("oc2")) {

            return 1;
        } else if (code.equalsIgnoreCase("oc3")) {

            return 2;
        } else if (code.equalsIgnoreCase("oc4")) {

            return 3;
        } else if (code.equalsIgnoreCase("oc5")) {

            return 4;
        } else if (code.equalsIgnoreCase("oc8")) {

            return 7;
        } else if (code.equalsIgnoreCase("oc6")) {

            return 5;
        } else if (code.equalsIgnoreCase("oc7")) {

            return 6;
        }
        return -1;
    }

    /**
     * "coins" gives 0 and "gems" gives 1, ignoring case; any other text gives -1.
     */
    private int getCurrencyType(String currencyText) {

        if (currencyText.equalsIgnoreCase("coins")) {

            return 0;

        } else if (currencyText.equalsIgnoreCase("gems")) {

            return 1;
        }
        return -1;
    }

    /**
     * Copies the current group's buffers onto the end of the accumulating lists, keeping their
     * order, so indices counted during the scan match list positions.
     */
    private void appendEntityObjects() {

        for (int i = 0; i < temp_active_entities.size(); i++) {
            active_entities.add(temp_active_entities.get(i));

        }

        for (int i = 0; i < temp_inactive_entities.size(); i++) {

            inactive_entities.add(temp_inactive_entities.get(i));

        }

    }

    /**
     * Reads each cost entry into a level id plus a flat int vector. Each property in
     * GAME_PROPERTIES holds one value per key in GAME_PARAMETER.
     */
    private ObjectCosts[] getCost(JSONObject object) {
        ObjectCosts[] costArray = null;

        try {
            JSONArray jsonObjectArray = object
                    .getJSONArray("cost");
            costArray = new ObjectCosts[jsonObjectArray.length()];

            for (int i = 0; i < costArray.length; i++) {

                JSONObject obj = jsonObjectArray.getJSONObject(i);
                byte level = (byte) obj
                        .getInt("level_id");
                // Slot index is property * GAME_PARAMETER.length + parameter. With 5 parameters,
                // property 1 and parameter 2 land at 1*5+2 = 7.
                int[] cost = new int[IEntityObject.GAME_PROPERTIES.length
                        * IEntityObject.GAME_PARAMETER.length];
                for (int j = 0, count = 0; j < IEntityObject.GAME_PROPERTIES.length; j++) {
                    for (int k = 0; k < IEntityObject.GAME_PARAMETER.length; k++) {
                        JSONObject valueProp = obj
                                .getJSONObject(IEntityObject.GAME_PROPERTIES[j]);
                        cost[count] = valueProp
                                .getInt(IEntityObject.GAME_PARAMETER[k]);
                        count++;
                    }

                }

                costArray[i] = new ObjectCosts(level, cost);
            }

            return costArray;

        } catch (JSONException e) {

            // If the "cost" array is missing, null is returned. If a later entry fails, the array
            // is returned with that entry and the rest left null.
            e.printStackTrace();

        }

        return costArray;
    }

    /**
     * For each active entity, stores the index of the cost entry that applies at `currentLevel`.
     * Entries are compared by level id in array order.
     */
    public void updateObjectCostIndex(int currentLevel) {

        for (int i = 0; i < game.active_entity.length; i++) {
            ObjectCosts[] cost;
            cost = game.active_entity[i].getCostArray();

            int j = 0;

            for (; j < cost.length - 1; j++) {

                // Example with level ids [1,5,10]: level 3 is between 1 and 5 and picks 0, and
                // level 5 matches exactly and picks 1. At level 12 nothing matches inside the
                // loop.
                if (currentLevel == cost[j].getLevelId() || currentLevel > cost[j].getLevelId() && currentLevel < cost[j + 1].getLevelId()) {
                    game.active_entity[i].setObjectCostIndex(j);
                    break;
                }

            }

            // The loop never breaks at the last index, so j equals the last index only when no
            // entry matched, and then the last entry is used. An empty cost array leaves the index
            // unchanged, since j stays 0 while length-1 is -1.
            if (j == cost.length - 1) {
                game.active_entity[i].setObjectCostIndex(cost.length - 1);

            }

        }

    }

    /**
     * Same selection as updateObjectCostIndex, applied to each entity's level entries and their
     * level ids.
     */
    public void updateObjectLevelIndex(int currentLevel) {

        for (int i = 0; i < game.active_entity.length; i++) {

            ObjectLevels[] levelArray = game.active_entity[i].getLevelArray();

            int j = 0;

            for (; j < levelArray.length - 1; j++) {

                if (currentLevel == levelArray[j].getLevelid() || currentLevel > levelArray[j].getLevelid() && currentLevel < levelArray[j + 1].getLevelid()) {
                    game.active_entity[i].setObjectLevelIndex(j);
                    break;
                }

            }

            if (j == levelArray.length - 1) {
                game.active_entity[i].setObjectLevelIndex(levelArray.length - 1);

            }
        }

    }

    /**
     * An entity's unlock level is the level id of its first level entry that allows a nonzero
     * count. If every count is 0, the unlock level is left unchanged.
     */
    public void updateUnlockLevel() {

        for (int i = 0; i < game.active_entity.length; i++) {
            ObjectLevels[] levelArray = game.active_entity[i].getLevelArray();
            for (int j = 0; j < levelArray.length; j++) {
                if (levelArray[j].getObjectMaxcount() != 0) {
                    game.active_entity[i].setUnlockLevel(levelArray[j].getLevelid());
                    break;
                }

            }

        }

    }

    /**
     * Returns -1 for oc4, oc5, oc6 and oc8. Returns 1 for oc1, oc2, oc3, oc7 and for any unknown
     * code.
     */
    private byte getGroupRepeatCount(String code) {
        byte repeatCount = 1;

        if (code.equalsIgnoreCase("oc1")) {
            repeatCount = 1;
        } else if (code.equalsIgnoreCase("oc2")) {
            repeatCount = 1;
        } else if (code.equalsIgnoreCase("oc3")) {
            repeatCount = 1;
        } else if (code.equalsIgnoreCase("oc4")) {
            repeatCount = -1;
        } else if (code.equalsIgnoreCase("oc5")) {
            repeatCount = -1;
        } else if (code.equalsIgnoreCase("oc8")) {
            repeatCount = -1;
        } else if (code.equalsIgnoreCase("oc6")) {
            repeatCount = -1;
        } else if (code.equalsIgnoreCase("oc7")) {
            repeatCount = 1;
        }

        return repeatCount;
    }

    /**
     * Reads the per-level maximum counts. Any exception is printed, and the partly filled array,
     * or null if "levels" is missing, is returned.
     */
    private ObjectLevels[] getObjectLevel(JSONObject object) {
        ObjectLevels[] objLevel = null;

        try {
            JSONArray jsonObjLevelArray = object
                    .getJSONArray("levels");
            objLevel = new ObjectLevels[jsonObjLevelArray.length()];

            for (int i = 0; i < objLevel.length; i++) {

                JSONObject jObjectLevel = jsonObjLevelArray.getJSONObject(i);
                int levelId = jObjectLevel
                        .getInt("level_id");
                int objectMaxCount = jObjectLevel
                        .getInt("count");
                objLevel[i] = new ObjectLevels(levelId, objectMaxCount);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return objLevel;
    }

    /**
     * Appends levels in file order. The first failure stops the loop, but the levels already added
     * stay in the list.
     */
    private void getLevelArray(JSONArray jLevelArray) {
        try {
            for (int i = 0; i < jLevelArray.length(); i++) {

                game.levelData.add(getLevelData(jLevelArray.getJSONObject(i)));

            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Removes entries from the front while the first one's id is below `currentLevel`, stopping at
     * the first id at or above it. Example: ids 1 to 10 with current 4 remove 1, 2 and 3. Only the
     * front is examined, so a smaller id after a larger one is kept.
     */
    private void trimLevels(int currentLevel) {

        int i = 0;

        while (game.levelData.size() > 0 && game.levelData.get(i).getLevelId() < currentLevel) {

            game.levelData.remove(i);

        }

    }

    /**
     * Builds one level with its point threshold, energy timing, energy slots and income reward;
     * returns null on a missing field.
     */
    private Level getLevelData(JSONObject jLevelObj) {
        Level level = null;

        try {

            int levelId = jLevelObj.getInt("id");
            int points = jLevelObj.getInt("points");
            int energtTime = jLevelObj.getInt("energyTime");
            int energtSlot = jLevelObj.getInt("energySlots");

            int[] reward = getReward(jLevelObj.getJSONObject("income"));

            level = new Level(levelId, points, energtTime, energtSlot, reward);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * Builds one quest, with its tasks and its reward taken from cost.income.
     */
    private Quest getQuest(JSONObject obj) {
        Quest quest = null;

        try {
            String label = obj.getString("label");
            String code = obj.getString("code");
            String description = obj.getString("description");
            boolean status = obj.getString("status").equalsIgnoreCase("1") ? true : false;
            String rewardDescription = obj.getString("reward_description");
            int levelId = obj.getInt("level_id");
            int maxLevel = obj.getInt("max_level");
            String parenCode = obj.getString("parentCode");

            QuestTask[] task = getQuestTasks(obj.getJSONArray("entities"));

            int[] reward = getReward(obj.getJSONObject("cost").getJSONObject("income"));

            // Only inactive quests get an icon, the one stored under "00"; active quests get null.
            XCubeSprite sprite = status ? null : game.gNetwork.getObjectIconAssert("00");

            quest = new Quest(label, code, description, rewardDescription, levelId,
                    maxLevel, parenCode, task, reward, sprite);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return quest;
    }

    /**
     * Builds the quest's tasks. Any error discards them all and returns null.
     */
    private QuestTask[] getQuestTasks(JSONArray jTasks) {

        QuestTask[] tasks = null;
        try {
            tasks = new QuestTask[jTasks.length()];

            for (int i = 0; i < tasks.length; i++) {
                JSONObject jTask = jTasks.getJSONObject(i);

                String objectCode = jTask.getString("code");
                String objectLabel = jTask.getString("label");
                // The count is narrowed to a byte.
                byte count = (byte) jTask.getInt("count");
                String description = jTask.getString("description");
                byte actionType = getTaskActionType(jTask.getString("actionType"));
                // Resolves the entity's group and index here, which depends on entities already
                // being decoded.
                Point objectIndices = getObjectIndices(objectCode);

                tasks[i] = new QuestTask(objectCode, objectLabel, count,
                        description, actionType, objectIndices);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            tasks = null;
        }

        return tasks;
    }

    /**
     * build 0, collect 1, purchase 2, restock 3, ignoring case; any other action gives -1.
     */
    private byte getTaskActionType(String actionType) {

        if (actionType.equalsIgnoreCase("build")) {
            return 0;
        } else if (actionType.equalsIgnoreCase("collect")) {
            return 1;
        } else if (actionType.equalsIgnoreCase("purchase")) {
            return 2;
        } else if (actionType.equalsIgnoreCase("restock")) {
            return 3;
        }

        return -1;
    }

    /**
     * Returns one value per GAME_PARAMETER key, in that key order. If a key is missing, that value
     * and all later ones stay 0.
     */
    private int[] getReward(JSONObject obj) {

        int[] reward = new int[IEntityObject.GAME_PARAMETER.length];

        try {
            for (int i = 0; i < reward.length; i++) {
                reward[i] = obj.getInt(IEntityObject.GAME_PARAMETER[i]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reward;
    }

    // x: entity group index, y: index into the active entities
    private Point getObjectIndices(String objectCode) {

        // An unmatched code leaves y at 0, so it points at the first active entity.
        Point objectIndices = new Point(0, 0);

        int i = 0;
        for (; i < game.active_entity.length; i++) {

            if (game.active_entity[i].getCode().equalsIgnoreCase(objectCode)) {

                objectIndices.y = i;

                break;
            }

        }

        // The o4 entity is always given group 1, the slot of the oc2 type.
        if (objectCode.equalsIgnoreCase("o4")) {
            objectIndices.x = 1;
        } else {

            // Every slot is checked and the last one whose range contains y wins. The purchase
            // slot's range (-1,-1) never contains an index.
            for (i = 0; i < game.enitity_suppoter.length; i++) {

                if (objectIndices.y >= game.enitity_suppoter[i].getRange().x
                        && objectIndices.y <= game.enitity_suppoter[i].getRange().y) {

                    objectIndices.x = i;

                }

            }

        }

        return objectIndices;
    }

    /**
     * Unboxes each Integer into a new int array of the same order and length.
     */
    private int[] convertArraytoPrimitive(ArrayList<Integer> list) {

        int[] intArray = new int[list.size()];

        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = list.get(i);
        }
        return intArray;
    }

    /**
     * Builds one collection: the level range it applies to, its cost, the entities it drops from,
     * its items and their icons. On success it also attaches itself to each source entity. Any
     * error returns null.
     */
    private Collectables getColletable(JSONObject obj) {

        Collectables collectables = null;

        try {
            byte id = (byte) obj.getInt("id");
            String label = obj.getString("label");

            Point range = new Point(obj.getInt("rangeFrom"),
                    obj.getInt("rangeTo"));

            // Each cost value is narrowed to a byte.
            byte[] cost = getColletableCost(obj.getJSONObject("cost"));
            int[] objectIndex = getObjectIndex(obj.getJSONArray("collectFrom"));
            String[][] items = getItemCodes(obj.getJSONArray("collectionItems"));

            // One icon per item, looked up by the item's code in column 0.
            XCubeSprite[] sprites = new XCubeSprite[items.length];

            for (int i = 0; i < items.length; i++) {
                sprites[i] = game.gNetwork.getObjectIconAssert(items[i][0]);
            }

            collectables = new Collectables(id, label, range, cost, objectIndex, items, sprites);

            // Attaching happens only after the collection is fully built, so a failure never
            // leaves entities pointing at a half-made collection.
            for (int i = 0; i < objectIndex.length; i++) {
                game.active_entity[objectIndex[i]].setCollectables(collectables);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            collectables = null;
        }

        return collectables;
    }

    /**
     * Returns one value per GAME_PARAMETER key. Values are cast to byte, so they must fit in
     * -128..127. A missing key leaves it and all later slots 0.
     */
    private byte[] getColletableCost(JSONObject obj) {
        byte[] collecableArray = new byte[IEntityObject.GAME_PARAMETER.length];

        try {
            for (int i = 0; i < IEntityObject.GAME_PARAMETER.length; i++) {

                collecableArray[i] = (byte) obj.getInt(IEntityObject.GAME_PARAMETER[i]);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return collecableArray;
    }

    /**
     * Maps each source code to its index in `game.active_entity`, using the first match ignoring
     * case. A code with no match leaves 0, the first entity.
     */
    private int[] getObjectIndex(JSONArray collecatbleObjects) {
        int[] objectIndex = new int[collecatbleObjects.length()];

        try {
            for (int i = 0; i < collecatbleObjects.length(); i++) {

                String code = collecatbleObjects.getJSONObject(i).getString("code");

                for (int j = 0; j < game.active_entity.length; j++) {

                    if (game.active_entity[j].getCode().equalsIgnoreCase(code)) {
                        objectIndex[i] = j;

                        break;
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectIndex;
    }

    // each row holds an item's code and label
    private String[][] getItemCodes(JSONArray colletablItems) {

        // If an item fails, its row and those after it keep null codes and labels.
        String[][] itemCodes = new String[colletablItems.length()][2];

        try {
            for (int i = 0; i < colletablItems.length(); i++) {

                itemCodes[i][0] = colletablItems.getJSONObject(i).getString("code");
                itemCodes[i][1] = colletablItems.getJSONObject(i).getString("label");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemCodes;
    }
}
