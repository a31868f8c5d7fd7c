/*
 * Reads a line-oriented, tag-style sprite description through libGDX file handles and turns it
 * into plain int tables: modules, frames, animations, a child list per frame, a frame list per
 * animation, fill colors and hyperAnim rows. decode opens the file and calls parse. parse hands
 * the shared reader to parseModule, parseFrame or parseAnim, which each read lines until their own
 * closing tag. trim then drops trailing empty entries. The query methods find entries by ID in
 * these tables, and the position lookups walk a frame's child list, recursing into nested frames
 * and adding each parent's offset. All parsing state, including the current line and two running
 * row indexes, is held in instance fields that every parse method shares.
 */
package com.quavevia.util.anim;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A table is only replaced when its section tag appears in the file, so a section the file lacks
 * leaves that table as the constructor built it.
 */
public class SpriteDecoder
{
   /**
    * Returned by the int lookups when an ID or frame is not found. The rectangle and point
    * variants also write it into their fields on a miss. As a byte widened to int, it is -1.
    */
   public static final byte INVALID_VALUE = -1;
   /**
    * These type codes are written by parseFrame into column 4 of each child row. The position
    * lookups read that column to tell placed modules and fill colors apart from nested frames, and
    * none of them acts on ANIM_TYPE rows.
    */
   public static final byte MODULE_TYPE = 0;
   public static final byte FRAME_TYPE = 1;
   public static final byte ANIM_TYPE = 2;
   public static final byte FILL_TYPE = 3;
   /**
    * Column widths of the tables. FRAMEMODULE_COL_COUNT and ANIMFRAME_COL_COUNT are also the
    * lengths the constructor gives the two child-list arrays before any parsing.
    */
   public static final int MODULELIST_COL_COUNT = 5;
   public static final int FRAMELIST_COL_COUNT = 3;
   public static final int ANIMLIST_COL_COUNT = 2;
   public static final int FRAMEMODULE_COL_COUNT = 6;
   public static final int ANIMFRAME_COL_COUNT = 4;
   public static final int FILLCOLORLIST_COL_COUNT = 6;
   public static final int HYPERANIMLIST_COL_COUNT = 10;

   // The module table has 5 columns which include module ID, module X,
   // module Y, module width, and module height.
   private int[][] moduleList;

   // The frame table has 3 columns which include frame ID, frame width
   // and frame height.
   private int[][] frameList;

   // The anim table has 2 columns, the first being the animation ID.
   private int[][] animList;

   // The mFrameModule table is where each frame's module list is stored.
   // There is a list of modules for every frame table entry. Each module
   // list has 6 columns that include module ID, module X, module Y and
   // module type.
   // The module type can be module, frame, anim or fill color.
   // The size of mFrameModule is the number of frames in the sprite.
   private ChildList[] mFrameModule;

   // The mAnimFrame table is where each animation's frame list is stored.
   // There is a list of frames for every anim table entry. Each frame list
   // has 4 columns, starting with the frame ID.
   // The size of mAnimFrame is the number of animations in the sprite.
   private ChildList[] mAnimFrame;

   // The HyperAnim table has 10 columns that include the frame ID, the row
   // of the entry in the frame's module list and four [a,b] value pairs.
   private int[][] hyperAnimList;

   // The fillColor table has 6 columns that include fillColor ID, width,
   // height and the color RGB values.
   private int[][] fillColorList;
   /**
    * Next free row in hyperAnimList and fillColorList. parseFrame advances them once per hyperanim
    * or fillcolor line, and nothing here resets them, so they start at zero only on a fresh
    * instance.
    */
   private int hyperAnimListIdx;
   private int fillColorListIdx;
   private String currLine; // Used to store the current line read from file.
   /**
    * Holds the occurrence argument of the most recent occurrence-counting lookup that stores it.
    */
   private int occurance;

   /**
    * Starts every int table with zero rows, so the getters return arrays rather than null before
    * decode. The two child-list arrays instead hold 6 and 4 null slots, and trim treats a null
    * slot as an empty frame or animation.
    */
   public SpriteDecoder()
   {
      moduleList = new int[0][MODULELIST_COL_COUNT];
      frameList = new int[0][FRAMELIST_COL_COUNT];
      animList = new int[0][ANIMLIST_COL_COUNT];
      mFrameModule = new ChildList[FRAMEMODULE_COL_COUNT];
      mAnimFrame = new ChildList[ANIMFRAME_COL_COUNT];
      hyperAnimList = new int[0][HYPERANIMLIST_COL_COUNT];
      fillColorList = new int[0][FILLCOLORLIST_COL_COUNT];
   }

   /**
    * An internal name is resolved by libGDX against the bundled assets, and an external one under
    * a .FTC/assets folder relative to libGDX external storage. The bytes are read as text in the
    * platform default charset. parse must finish before trim, because trim shortens tables whose
    * sizes parse took from the counts declared in the file.
    */
   public void decode(String filename, boolean isInternal)
   {
      try
      {
         FileHandle handler;

         if (isInternal)
         {
            handler = Gdx.files.internal(filename);
         }
         else
         { // External
            handler = Gdx.files.external((".FTC" + File.separator + "assets" + File.separator + filename));
         }

         // Create the byte input stream
         InputStream fstream = handler.read();

         // Create the data input stream
         DataInputStream in = new DataInputStream(fstream);

         // Create the buffered reader
         BufferedReader br = new BufferedReader(new InputStreamReader(in));

         // Parse the input stream
         parse(br);
         trim();

         // Close the input stream
         in.close();
      }

      catch (IOException e)
      {// Catch exception if any
         // An IOException is only printed. The tables keep whatever parse had filled, and the
         // caller gets no signal of the failure.
         System.out.println("Error: " + e.getMessage());
      }
   }

   /**
    * Removes trailing placeholder entries, which are left when a section tag declared more rows
    * than the file filled. Each of the three passes works backward from the end and stops at the
    * first real entry, so empty entries in the middle stay in place. It reads moduleList[length -
    * 1] first, so it needs at least one module row.
    */
   public void trim()
   {
      int i, j, k;

      // /////////////////////////////////////////////////////////////
      // Delete extra empty moduleList entries.
      // /////////////////////////////////////////////////////////////
      i = moduleList.length - 1;
      // A module row counts as empty when both its width and height are 0. Example: the tag
      // declares 5 modules but only 3 module_id lines follow, so rows 3 and 4 stay all zero and
      // two passes shrink the table to 3 rows.
      while (moduleList[i][3] == 0 && moduleList[i][4] == 0)
      {
         // When even row 0 is empty, the table becomes zero-length, and the break stops the loop
         // before it reads row -1.
         if (i == 0)
         {
            moduleList = new int[0][MODULELIST_COL_COUNT];
            break;
         }

         // Each pass allocates a table one row shorter and copies the surviving values column by
         // column.
         int[][] temp = new int[i][MODULELIST_COL_COUNT];

         for (j = 0; j < i; j++)
         {
            for (k = 0; k < MODULELIST_COL_COUNT; k++)
            {
               temp[j][k] = moduleList[j][k];
            }
         }

         i--;
         moduleList = temp;
      }

      // /////////////////////////////////////////////////////////////
      // Delete extra empty mFrameModule entries.
      // /////////////////////////////////////////////////////////////
      i = mFrameModule.length - 1;
      // Frames are dropped from the end while their child lists carry only ID 0. mFrameModule and
      // frameList shrink together by one row each time, so index i keeps naming the same frame in
      // both.
      while (true)
      {
         // A frame is treated as empty when every module in its list has id 0. A slot never filled
         // by parseFrame is null here and is treated as empty too.
         int[][] frameModuleList = mFrameModule[i] == null ? new int[0][]
               : mFrameModule[i].getList();
         for (j = 0; j < frameModuleList.length; j++)
         {
            if (frameModuleList[j][0] != 0)
            {
               break;
            }
         }

         // j stops short of the list length only when a non-zero ID was found. In that case this
         // frame and every frame before it are kept.
         if (j != frameModuleList.length)
         {
            break;
         }

         // Every frame was empty, so both frame tables are cleared. A child list with no rows also
         // counts as empty, because its inner loop never runs and j equals the length.
         if (i == 0)
         {
            ChildList[] temp = new ChildList[0];
            mFrameModule = temp;
            frameList = new int[0][FRAMELIST_COL_COUNT];
            break;
         }

         // The last frame is empty, so it is dropped together with its
         // frame table entry.
         ChildList[] frameModule_temp = new ChildList[i];
         for (k = 0; k < i; k++)
         {
            frameModule_temp[k] = mFrameModule[k];
         }

         mFrameModule = frameModule_temp;

         // The surviving frameList rows are carried over by reference, not copied. This relies on
         // frameList having the same length as mFrameModule, which parse arranges when it reads
         // the frame tag.
         int[][] frameList_temp = new int[frameList.length - 1][FRAMELIST_COL_COUNT];
         for (k = 0; k < frameList_temp.length; k++)
         {
            frameList_temp[k] = frameList[k];
         }

         frameList = frameList_temp;

         i--;
      }

      // /////////////////////////////////////////////////////////////
      // Delete extra empty mAnimFrame entries.
      // /////////////////////////////////////////////////////////////
      i = mAnimFrame.length - 1;
      // The same backward pass runs for animations. An animation whose frame entries all have ID
      // 0, or whose slot is null, is removed from both mAnimFrame and animList.
      while (true)
      {
         int[][] animModuleList = mAnimFrame[i] == null ? new int[0][]
               : mAnimFrame[i].getList();
         for (j = 0; j < animModuleList.length; j++)
         {
            if (animModuleList[j][0] != 0)
            {
               break;
            }
         }

         if (j != animModuleList.length)
         {
            break;
         }

         // When the first animation is empty as well, both animation tables become zero-length.
         if (i == 0)
         {
            ChildList[] temp = new ChildList[0];
            mAnimFrame = temp;

            animList = new int[0][ANIMLIST_COL_COUNT];
            break;
         }

         ChildList[] mAnimTemp = new ChildList[i];

         for (k = 0; k < i; k++)
         {
            mAnimTemp[k] = mAnimFrame[k];
         }

         mAnimFrame = mAnimTemp;

         // animList is shortened in step with mAnimFrame, again sharing the surviving row arrays.
         int[][] tempAnimList = new int[animList.length - 1][ANIMLIST_COL_COUNT];
         for (k = 0; k < tempAnimList.length; k++)
         {
            tempAnimList[k] = animList[k];
         }

         i--;

         animList = tempAnimList;
      }
   }

   /**
    * Dispatches on the start of each line. Comment lines and the sprite tag are skipped. Each
    * section tag sizes its tables from the counts it carries, then hands the reader to the
    * matching section parser, which consumes lines up to its own closing tag. Lines that match
    * nothing are ignored, and </sprite> ends reading. An IOException stops parsing and leaves the
    * tables filled only as far as it got.
    */
   public void parse(BufferedReader br)
   {
      try
      {
         while ((currLine = br.readLine()) != null)
         {
            if (currLine.startsWith("//"))
            {// Ignore the comments
               continue;
            }
            if (currLine.startsWith("<sprite "))
            {// <Sprite tag
               continue;
            }
            if (currLine.startsWith("<module "))
            {// <module tag
               // The module count is the text between the first '=' and '>'. Example: <module
               // n=12> gives a 12-row table whose rows stay zero until parseModule fills them.
               currLine = currLine.substring((currLine.indexOf('=') + 1),
                     currLine.indexOf('>'));
               moduleList = new int[Integer.parseInt(currLine)][MODULELIST_COL_COUNT];
               parseModule(br);
               continue;
            }
            if (currLine.startsWith("<frame "))
            {// <frame tag
               int endIndex;

               // The frame tag carries three counts in a fixed order: frames, hyperAnim rows and
               // fill colors. Each step cuts the line after the next space, then reads from '=' to
               // the following space, or to '>' for the last count. Example: <frame a=3 b=1 c=2>
               // gives 3 frame rows, 1 hyperAnim row and 2 fill color rows.
               endIndex = currLine.indexOf(" ");
               currLine = currLine.substring(endIndex + 1);

               frameList = new int[Integer.parseInt(currLine.substring(
                     (currLine.indexOf("=") + 1), currLine.indexOf(" ")))][FRAMELIST_COL_COUNT];

               endIndex = currLine.indexOf(" ");
               currLine = currLine.substring(endIndex + 1);

               hyperAnimList = new int[Integer.parseInt(currLine.substring(
                     (currLine.indexOf("=") + 1), currLine.indexOf(" ")))][HYPERANIMLIST_COL_COUNT];

               endIndex = currLine.indexOf(" ");
               currLine = currLine.substring(endIndex + 1);

               // Initializing the fillColorList
               fillColorList = new int[Integer.parseInt(currLine.substring(
                     (currLine.indexOf("=") + 1), currLine.indexOf(">")))][FILLCOLORLIST_COL_COUNT];

               // One child-list slot per declared frame keeps mFrameModule and frameList
               // index-aligned, and trim, display and the lookups all rely on that.
               mFrameModule = new ChildList[frameList.length];

               // hyperAnimList and fillColorList must already be allocated at this point, because
               // parseFrame writes into them while it reads child lines.
               parseFrame(br);
               continue;
            }
            if (currLine.startsWith("<anim "))
            {// <anim tag
               // Only the text after the last '=' is read, so the animation count must be the
               // tag's final attribute. It sizes both animList and mAnimFrame.
               currLine = currLine.substring((currLine.lastIndexOf('=') + 1),
                     currLine.lastIndexOf('>'));

               animList = new int[Integer.parseInt(currLine)][ANIMLIST_COL_COUNT];
               mAnimFrame = new ChildList[Integer.parseInt(currLine)];
               parseAnim(br);
               continue;
            }
            // Lines after the closing sprite tag are never read.
            if (currLine.startsWith("</sprite>"))
            {// </sprite> tag
               break;
            }
         }
      }

      catch (IOException e)
      {// Catch exception if any
         e.printStackTrace();
      }
   }

   /**
    * Prints every table to stdout in turn, for debugging. It prints each frame's ID by indexing
    * frameList with the same index as mFrameModule, and it calls getList on every child-list slot.
    * It therefore expects parse and trim to have run.
    */
   public void display()
   {
      System.out
            .println("::::::::::::::::::::::::MODULE TABLE::::::::::::::::::::::::");
      // Display the information parsed
      for (int i = 0; i < moduleList.length; i++)
      {
         for (int j = 0; j < moduleList[i].length; j++)
         {
            System.out.print("::::::::::::::::" + moduleList[i][j]);
         }
         System.out.println();
      }

      System.out
            .println("::::::::::::::::::::::::FRAME TABLE::::::::::::::::::::::::");
      for (int i = 0; i < frameList.length; i++)
      {
         for (int j = 0; j < frameList[i].length; j++)
         {
            System.out.print("::::::::::::::::" + frameList[i][j]);
         }
         System.out.println();
      }

      int[][] localList;

      System.out.println();

      for (int i = 0; i < mFrameModule.length; i++)
      {
         localList = mFrameModule[i].getList();
         System.out
               .println(":::::::::::::::::::::: ID :::::::::::::::"
                     + frameList[i][0]);
         for (int j = 0; j < localList.length; j++)
         {
            for (int k = 0; k < localList[j].length; k++)
            {
               System.out.print("::::::::::::::::" + localList[j][k]);
            }
            System.out.println();
         }

         System.out.println("               ");
         System.out.println("               ");
      }

      System.out
            .println("::::::::::::::::::::::::Anim TABLE::::::::::::::::::::::::");
      for (int i = 0; i < animList.length; i++)
      {
         for (int j = 0; j < animList[i].length; j++)
         {
            System.out.print("::::::::::::::::" + animList[i][j]);
         }
         System.out.println();
      }

      System.out
            .println("::::::::::::::::::::::::ANIM MODULE TABLE::::::::::::::::::::::::");
      for (int i = 0; i < mAnimFrame.length; i++)
      {
         localList = mAnimFrame[i].getList();
         for (int j = 0; j < localList.length; j++)
         {
            for (int k = 0; k < localList[j].length; k++)
            {
               System.out.print("::::::::::::::::" + localList[j][k]);
            }
            System.out.println();
         }

         System.out.println("               ");
         System.out.println("               ");
      }

      System.out
            .println("::::::::::::::::::::::::Fill Color TABLE::::::::::::::::::::::::");
      for (int j = 0; j < fillColorList.length; j++)
      {
         for (int k = 0; k < fillColorList[j].length; k++)
         {
            System.out.print("::::::::::" + fillColorList[j][k]);
         }
         System.out.println();
      }

      System.out
            .println("::::::::::::::::::::::::Anim Path TABLE::::::::::::::::::::::::");
      for (int j = 0; j < hyperAnimList.length; j++)
      {
         for (int k = 0; k < hyperAnimList[j].length; k++)
         {
            System.out.print(":::" + hyperAnimList[j][k]);
         }
         System.out.println();
      }
   }

   /**
    * Fills moduleList one row per <module_id line, up to </module>. For each column it reads the
    * value between the first '=' and the next space, or '>' at the end of the tag, then cuts the
    * line past that delimiter. Columns follow attribute order. Example: <module_id=7 x=0 y=16 w=32
    * h=8> gives the row 7, 0, 16, 32, 8. Rows are written in order from 0, so the count declared
    * in the module tag must cover every module line.
    */
   public void parseModule(BufferedReader br)
   {
      int row = 0, col = 0, startIdx, endIdx;

      col = 0;

      try
      {
         while (((currLine = br.readLine()) != null))
         {
            if (currLine.startsWith("</module>"))
               break;

            if (currLine.startsWith("<module_id"))
            {
               for (col = 0; col < (moduleList[row].length); col++)
               {
                  startIdx = currLine.indexOf("=");

                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                  }

                  moduleList[row][col] = Integer.parseInt(currLine.substring(
                        startIdx + 1, endIdx));
                  currLine = currLine.substring(endIdx + 1);
               }
               row++;
            }
         }
      }

      catch (IOException e)
      {// Catch exception if any
         e.printStackTrace();
      }
   }

   /**
    * Reads the frame section up to </frame>. A <frame_id line opens a frame: it fills the next
    * frameList row and creates that frame's child list. Each following child line (module,
    * hyperframe, hyperanim or fillcolor) fills the next row of that list and records its kind in
    * the type column. </frame_id moves to the next slot. frameListRow advances on the opening line
    * but frameModuleRow only on the closing one, so every frame needs its closing tag for the two
    * to stay aligned.
    */
   public void parseFrame(BufferedReader br)
   {
      int row = -1, col = 0;
      int startIdx, endIdx, count;
      int frameModuleRow = 0, frameListRow = 0; // 0, 1, 2.... Values
      int[][] localList = null;

      try
      {
         while (((currLine = br.readLine()) != null))
         {
            if (currLine.startsWith("</frame>"))
               break;

            if (currLine.startsWith("<frame_id"))
            {
               // The ID runs from '=' to the first space. The next attribute is skipped unread,
               // then width and height follow, each of which must be followed by a space. Example:
               // <frame_id=5 a=x w=40 h=30 n=2> gives the frame row 5, 40, 30. The value after the
               // last '=', here 2, sizes the child list to 2 rows of 6 columns.
               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf(' ');
               frameList[frameListRow][0] = Integer.parseInt(currLine
                     .substring(startIdx + 1, endIdx));
               currLine = currLine.substring(endIdx + 1);

               endIdx = currLine.indexOf(' ');
               currLine = currLine.substring(endIdx + 1);
               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf(' ');
               frameList[frameListRow][1] = Integer.parseInt(currLine
                     .substring(startIdx + 1, endIdx));
               currLine = currLine.substring(endIdx + 1);

               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf(' ');
               frameList[frameListRow][2] = Integer.parseInt(currLine
                     .substring(startIdx + 1, endIdx));
               currLine = currLine.substring(endIdx + 1);

               // Advanced at once, so that frameListRow - 1 names the frame being read. The
               // hyperanim branch uses this to record the owning frame ID.
               frameListRow++;

               /**
                * The module list of the frame is sized by the last
                * attribute of the tag.
                */
               startIdx = currLine.lastIndexOf('=');
               endIdx = currLine.indexOf('>');
               mFrameModule[frameModuleRow] = new ChildList(
                     Integer.parseInt(currLine.substring(startIdx + 1, endIdx)),
                     FRAMEMODULE_COL_COUNT);

               localList = mFrameModule[frameModuleRow].getList();
               // row restarts at -1 because every child line pre-increments it, so the first child
               // lands in row 0.
               row = -1;

               continue;
            }

            if (currLine.startsWith("</frame_id"))
            {
               frameModuleRow++;
               continue;
            }

            if (currLine.startsWith("<module_id"))
            {
               // Each child line is read as 8 space-separated tokens. A token beginning with width
               // or height is dropped, the seventh token (count 6) is replaced by the type code,
               // and any other token containing '=' fills the next column. Example: the tokens id,
               // x, y, width, height, f, type, g give the columns id, x, y, f, MODULE_TYPE, g.
               // That puts the type in column 4, where the lookups read it, and the offsets in
               // columns 1 and 2.
               row++;
               col = 0;
               count = 0;
               while (count < 8)
               {
                  if (currLine.startsWith("width")
                        || currLine.startsWith("height"))
                  {

                     endIdx = currLine.indexOf(' ');
                     currLine = currLine.substring(endIdx + 1);
                     count++;
                     continue;
                  }

                  startIdx = currLine.indexOf("=");
                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                  }

                  if (count == 6)
                  {// moduleType field
                     currLine = currLine.substring(endIdx + 1);
                     localList[row][col++] = MODULE_TYPE;
                     count++;
                     continue;
                  }

                  // A token without '=' writes 0 without advancing col, so the next token
                  // overwrites that column. Once the line is used up, the remaining passes see an
                  // empty string and take this branch too, so a short line still ends after
                  // exactly 8 passes.
                  if (startIdx == -1)
                  {
                     localList[row][col] = 0;
                  }
                  else
                  {
                     localList[row][col++] = Integer.parseInt(currLine
                           .substring(startIdx + 1, endIdx));
                  }

                  currLine = currLine.substring(endIdx + 1);
                  count++;
               }
               continue;
            }

            // Uses the same token walk as module lines but tags the row FRAME_TYPE. Column 0
            // therefore holds the ID of a nested frame and columns 1 and 2 hold its offset inside
            // this frame, and the position lookups recurse through such rows.
            if (currLine.startsWith("<hyperframe_id"))
            {
               row++;
               col = 0;
               count = 0;
               while (count < 8)
               {
                  if (currLine.startsWith("width")
                        || currLine.startsWith("height"))
                  {

                     endIdx = currLine.indexOf(' ');
                     currLine = currLine.substring(endIdx + 1);
                     count++;
                     continue;
                  }

                  startIdx = currLine.indexOf("=");
                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                  }

                  if (count == 6)
                  {// moduleType field
                     currLine = currLine.substring(endIdx + 1);
                     localList[row][col++] = FRAME_TYPE;
                     count++;
                     continue;
                  }

                  if (startIdx == -1)
                  {
                     localList[row][col] = 0;
                  }
                  else
                  {
                     localList[row][col++] = Integer.parseInt(currLine
                           .substring(startIdx + 1, endIdx));
                  }

                  currLine = currLine.substring(endIdx + 1);
                  count++;
               }
               continue;
            }

            // Uses the same token walk again, tagged ANIM_TYPE. In addition, the quoted value of
            // the type token is parsed into a new hyperAnimList row.
            if (currLine.startsWith("<hyperanim_id"))
            {
               row++;
               col = 0;
               count = 0;
               while (count < 8)
               {
                  if (currLine.startsWith("width")
                        || currLine.startsWith("height"))
                  {

                     endIdx = currLine.indexOf(' ');
                     currLine = currLine.substring(endIdx + 1);
                     count++;
                     continue;
                  }

                  startIdx = currLine.indexOf("=");
                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                  }

                  if (count == 6)
                  {// moduleType field
                     // startIdx + 2 skips the '=' and the opening quote, and endIdx - 1 drops the
                     // closing quote that sits before the space or '>'. The quoted value must
                     // therefore contain no space itself.
                     String hyperAnimValue = currLine.substring(startIdx + 2,
                           endIdx - 1);

                     currLine = currLine.substring(endIdx + 1);
                     localList[row][col++] = ANIM_TYPE;
                     count++;

                     /**
                      * The hyperAnim value holds pairs of the form [a,b].
                      */

                     hyperAnimList[hyperAnimListIdx][0] = frameList[frameListRow - 1][0];
                     // Column 1 is this child's row index within its frame's list.
                     // updateHyperAnimList later shifts this same index.
                     hyperAnimList[hyperAnimListIdx][1] = row;

                     // The first 18 characters of the quoted value are skipped; the remainder must
                     // hold four bracketed pairs.
                     hyperAnimValue = hyperAnimValue.substring(18);

                     // k runs 2, 4, 6, 8, so exactly four pairs are read, and reading
                     // hyperAnimList[0].length needs at least one allocated row. Each pair's first
                     // number runs from '[' to ',', and the second from there to ']'. Anything
                     // between pairs is passed over by the next '[' search. Example:
                     // [1,2][3,4][5,6][7,8] gives columns 2 to 9 the values 1 through 8.
                     for (int k = 2; k < hyperAnimList[0].length; k += 2)
                     {
                        startIdx = hyperAnimValue.indexOf('[') + 1;
                        endIdx = hyperAnimValue.indexOf(',');
                        hyperAnimList[hyperAnimListIdx][k] = Integer
                              .parseInt(hyperAnimValue.substring(startIdx, endIdx));

                        hyperAnimValue = hyperAnimValue.substring(endIdx + 1);

                        startIdx = 0;
                        endIdx = hyperAnimValue.indexOf(']');

                        hyperAnimList[hyperAnimListIdx][k + 1] = Integer
                              .parseInt(hyperAnimValue.substring(startIdx, endIdx));

                        hyperAnimValue = hyperAnimValue.substring(endIdx + 1);
                     }
                     // Rows are filled in file order, so the hyperAnim count in the frame tag must
                     // cover every hyperanim line in the section.
                     hyperAnimListIdx++;

                     continue;
                  }

                  if (startIdx == -1)
                  {
                     localList[row][col] = 0;
                  }
                  else
                  {
                     localList[row][col++] = Integer.parseInt(currLine
                           .substring(startIdx + 1, endIdx));
                  }

                  currLine = currLine.substring(endIdx + 1);
                  count++;
               }
               continue;
            }

            // Parsing fillColor tag

            if (currLine.startsWith("<fillcolor_id"))
            {
               // Fill color lines keep their width and height tokens instead of dropping them.
               // Those values go to columns 1 and 2 of the current fillColorList row, not to the
               // child list. They must come before the color token, because the color branch
               // advances fillColorListIdx.
               row++;
               col = 0;
               count = 0;
               while (count < 8)
               {
                  startIdx = currLine.indexOf("=");
                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                  }

                  if (count == 6)
                  {
                     // The moduleType field

                     /**
                      * The fillColor value holds three space separated
                      * color values.
                      */
                     String colorValue = currLine.substring(startIdx + 2,
                           currLine.indexOf('"', startIdx + 2));

                     currLine = currLine.substring(endIdx + 1);
                     localList[row][col++] = FILL_TYPE;
                     count++;

                     // The child row's column 0, the fill ID, is copied into the fill table, so
                     // getColor and the size lookups find the entry by the same ID the child list
                     // uses.
                     fillColorList[fillColorListIdx][0] = localList[row][0];

                     // The colour text runs from the opening quote to the next quote, so unlike
                     // the hyperanim value it may contain spaces. Its three numbers fill columns 3
                     // to 5. Each number except the last is cut one character before its following
                     // space, which drops a separator such as a comma. Example: "255, 128, 0"
                     // gives 255, then 128, then the remainder 0, which is parsed whole.
                     for (int k = 0; k < 3; k++)
                     {
                        endIdx = colorValue.indexOf(" ");

                        if (endIdx == -1)
                        {
                           fillColorList[fillColorListIdx][k + 3] = Integer
                                 .parseInt(colorValue);
                        }
                        else
                        {
                           fillColorList[fillColorListIdx][k + 3] = Integer
                                 .parseInt(colorValue.substring(0, endIdx - 1));
                        }

                        if (k < 2)
                        {
                           colorValue = colorValue.substring(endIdx + 1);
                        }
                     }

                     fillColorListIdx++;

                     // The earlier cut stopped at the first space, which may lie inside the quoted
                     // colours. Jumping past the last quote and the character after it realigns
                     // currLine on the next token. Example: a leftover of 128, 0" g=5> becomes
                     // g=5>.
                     endIdx = currLine.lastIndexOf("\"") + 1;
                     currLine = currLine.substring(endIdx + 1);
                     continue;
                  }

                  if (currLine.startsWith("width"))
                  {
                     fillColorList[fillColorListIdx][1] = Integer
                           .parseInt(currLine.substring(startIdx + 1, endIdx));
                  }
                  else if (currLine.startsWith("height"))
                  {
                     fillColorList[fillColorListIdx][2] = Integer
                           .parseInt(currLine.substring(startIdx + 1, endIdx));
                  }
                  else
                  {
                     if (startIdx == -1)
                     {
                        localList[row][col] = 0;
                     }
                     else
                     {
                        localList[row][col++] = Integer.parseInt(currLine
                              .substring(startIdx + 1, endIdx));
                     }
                  }

                  currLine = currLine.substring(endIdx + 1);
                  count++;
               }
            }
         }
      }

      catch (IOException e)
      {// Catch exception if any
         e.printStackTrace();
      }
   }

   /**
    * Reads the animation section up to </anim>. An <anim_id line fills the next animList row and
    * creates that animation's frame list. Each <frame_id line after it fills the next row of that
    * list. </anim_id moves to the next slot, so, as in parseFrame, every animation needs its
    * closing tag. Frame lines do not reach parse's <frame check, because this loop consumes them
    * first.
    */
   public void parseAnim(BufferedReader br)
   {
      int row = -1, col = 0;
      int startIdx, endIdx;
      int animFrameRow = 0, animListRow = 0; // 0, 1, 2.... Values
      int[][] localList = null; // For storing the animFrame List

      try
      {
         while (((currLine = br.readLine()) != null))
         {
            if (currLine.startsWith("</anim>"))
            {
               break;
            }

            if (currLine.startsWith("<anim_id"))
            {
               // Column 0 is the ID up to the first space. The next attribute is skipped unread,
               // and column 1 is the value after it. The frame-list size runs from the next '=' to
               // '>'. Example: <anim_id=2 a=x b=1 n=3> gives the row 2, 1 and a frame list of 3
               // rows by 4 columns.
               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf(' ');
               this.animList[animListRow][0] = Integer.parseInt(currLine
                     .substring(startIdx + 1, endIdx));
               currLine = currLine.substring(endIdx + 1);

               endIdx = currLine.indexOf(' ');
               currLine = currLine.substring(endIdx + 1);
               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf(' ');
               this.animList[animListRow++][1] = Integer
                     .parseInt(currLine.substring(startIdx + 1, endIdx));
               currLine = currLine.substring(endIdx + 1);

               /*
                * The frame list of the animation is sized by the last
                * attribute of the tag.
                */

               startIdx = currLine.indexOf('=');
               endIdx = currLine.indexOf('>');
               mAnimFrame[animFrameRow] = new ChildList(
                     Integer.parseInt(currLine.substring(startIdx + 1, endIdx)),
                     ANIMFRAME_COL_COUNT);

               localList = mAnimFrame[animFrameRow].getList();
               row = -1;

               continue;
            }

            if (currLine.startsWith("</anim_id"))
            {
               animFrameRow++;
               continue;
            }

            if (currLine.startsWith("<frame_id"))
            {
               row++;

               col = 0;
               // Values are read in order, each from '=' to the next space. The last token ends at
               // '>' and is not cut off, so a line with fewer than four values repeats its last
               // value into the remaining columns. Example: <frame_id=4 a=1 b=2> gives 4, 1, 2, 2.
               while (col < localList[row].length)
               {
                  startIdx = currLine.indexOf("=");

                  endIdx = currLine.indexOf(" ");
                  if (endIdx == -1)
                  {
                     endIdx = currLine.indexOf(">");
                     localList[row][col] = Integer.parseInt(currLine
                           .substring(startIdx + 1, endIdx));
                     col++;
                     continue;
                  }

                  localList[row][col] = Integer.parseInt(currLine.substring(
                        startIdx + 1, endIdx));
                  currLine = currLine.substring(endIdx + 1);
                  col++;
               }
               continue;
            }
         }
      }

      catch (IOException e)
      {// Catch exception if any
         e.printStackTrace();
      }
   }

   /**
    * Method to get the module list for the sprite.
    */
   public int[][] getModuleList()
   {
      // This and the other table getters return the field itself, so changes a caller makes to the
      // returned array show up in every later lookup.
      return moduleList;
   }

   /**
    * Method to get the frame list for the sprite.
    */
   public int[][] getFrameList()
   {
      return frameList;
   }

   /**
    * @Return animation list for the file being parsed.
    */
   public int[][] getAnimList()
   {
      return animList;
   }

   /**
    * 
    * @Return ChildList Matrix for the sprite file passed.
    */
   public ChildList[] getFrameModule()
   {
      return mFrameModule;
   }

   /**
    * Method to get the frame module list for a particular frame ID.
    */
   public int[][] getFrameModuleList(int frameID)
   {
      // Uses the interpolation search on column 0, so frameList must be sorted by ID, either
      // ascending or descending. An unknown ID returns null.
      int idx = binarySearch(this.getFrameList(), frameID);
                        
      return(idx == -1 ? null : mFrameModule[idx].getList());
   }

   /**
    * @Return Animation to ChildList Matrix for the sprite file passed.
    */
   public ChildList[] getAnimFrame()
   {
      return mAnimFrame;
   }

   /**
    * Finds the animation by ID with the same search over animList, which must be sorted by ID.
    * Returns null when the ID is absent.
    */
   public int[][] getAnimFrameList(int animID)
   {
      int idx = binarySearch(this.getAnimList(), animID);
             
      return(idx == -1 ? null : mAnimFrame[idx].getList());
   }

   /**
    * Scans the module table linearly and returns the first row with this ID as a new rectangle of
    * x, y, width and height. Returns null when no row matches.
    */
   public Rectangle getSpriteModule(int id)
   {
      for (int i = 0; i < moduleList.length; i++)
      {
         if (moduleList[i][0] == id)
         {
            return new Rectangle(moduleList[i][1], moduleList[i][2],
                  moduleList[i][3], moduleList[i][4]);
         }
      }
      return null;
   }

   /**
    * Finds where a module or fill color sits inside a frame and returns that offset with the
    * item's own size. A positive ID takes its size from the module table (last matching row), a
    * negative ID from the fill color table (first matching row), and ID 0 gets 0 by 0. The child
    * list is scanned in order, and a nested frame row triggers a recursive search whose result is
    * shifted by that row's offset, so the first hit in depth-first order wins. Frames must not
    * contain themselves, directly or through other frames, or the recursion never ends.
    */
   public Rectangle getFrameModule(int module_id, int frame_id)
   {
      int i, j;

      int width, height;

      width = 0;
      height = 0;

      if (module_id > 0)
      {
         for (i = 0; i < moduleList.length; i++)
         {
            if (moduleList[i][0] == module_id)
            {
               width = moduleList[i][3];
               height = moduleList[i][4];
            }
         }
      }
      else if (module_id < 0)
      {
         for (i = 0; i < fillColorList.length; i++)
         {
            if (fillColorList[i][0] == module_id)
            {
               width = fillColorList[i][1];
               height = fillColorList[i][2];
               break;
            }
         }
      }

      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            int[][] frameModuleList = mFrameModule[i].getList();
            for (j = 0; j < frameModuleList.length; j++)
            {
               // Module and fill color rows match by ID, nested frame rows are searched
               // recursively, and hyperanim rows are passed over.
               if (((frameModuleList[j][4] == MODULE_TYPE) || (frameModuleList[j][4] == FILL_TYPE))
                     && (frameModuleList[j][0] == module_id))
               {
                  return new Rectangle(frameModuleList[j][1],
                        frameModuleList[j][2], width,
                        height);
               }
               else if (frameModuleList[j][4] == FRAME_TYPE)
               {
                  // Example: frame 10 places frame 20 at (5, 7), and frame 20 places module 3 at
                  // (1, 2). The inner call returns (1, 2), and this level turns it into (6, 9).
                  Rectangle value = getFrameModule(module_id,
                        frameModuleList[j][0]);
                  if (value != null)
                  {
                     value.x += frameModuleList[j][1];
                     value.y += frameModuleList[j][2];
                     return value;
                  }
               }
            }
         }
      }
      return null;
   }

   /**
    * Runs the same depth-first search as getFrameModule but writes the result into the caller's
    * rectangle instead of allocating one, so the rectangle must not be null. A miss sets all four
    * fields to INVALID_VALUE. The recursive caller tests that result with isValid, adds its own
    * offset on a hit, and otherwise keeps scanning.
    */
   public Rectangle updateFrameModule(int module_id, int frame_id,
         Rectangle value)
   {
      int i, j;

      int width, height;

      width = 0;
      height = 0;

      if (module_id > 0)
      {
         for (i = 0; i < moduleList.length; i++)
         {
            if (moduleList[i][0] == module_id)
            {
               width = moduleList[i][3];
               height = moduleList[i][4];
            }
         }
      }
      else if (module_id < 0)
      {
         for (i = 0; i < fillColorList.length; i++)
         {
            if (fillColorList[i][0] == module_id)
            {
               width = fillColorList[i][1];
               height = fillColorList[i][2];
               break;
            }
         }
      }

      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            int[][] frameModuleList = mFrameModule[i].getList();
            for (j = 0; j < frameModuleList.length; j++)
            {
               if (((frameModuleList[j][4] == MODULE_TYPE) || (frameModuleList[j][4] == FILL_TYPE))
                     && (frameModuleList[j][0] == module_id))
               {
                  value.x = frameModuleList[j][1];
                  value.y = frameModuleList[j][2];
                  value.width = width;
                  value.height = height;
                  return value;
               }
               else if (frameModuleList[j][4] == FRAME_TYPE)
               {
                  // A nested miss has already set every field of value to INVALID_VALUE. A later
                  // hit at this level rewrites all four fields, so no stale values carry over.
                  value = updateFrameModule(module_id,
                        frameModuleList[j][0], value);
                  if (value.isValid())
                  {
                     value.x += frameModuleList[j][1];
                     value.y += frameModuleList[j][2];
                     return value;
                  }
               }
            }
         }
      }
      value.x = INVALID_VALUE;
      value.y = INVALID_VALUE;
      value.width = INVALID_VALUE;
      value.height = INVALID_VALUE;
      return value;
   }

   /**
    * Returns the n-th placement of the item, counting from 1 in list order, instead of the first
    * one. Only the first frame with frame_id is scanned. Direct matches raise count, and a nested
    * frame is asked for the occurrences still outstanding, occuranceCount - (count - 1). Example:
    * asking for occurrence 3 in a list holding one match followed by a nested frame, the match
    * raises count to 2, and the nested frame is asked for occurrence 2. Matches inside a nested
    * frame that falls short are not added to this level's count.
    */
   public Rectangle getFrameModule(int module_id, int frame_id,
         int occuranceCount)
   {
      int i, j;

      int width, height;

      width = 0;
      height = 0;

      // occurance is a field that each recursive call overwrites, so this level reads its own
      // occuranceCount argument instead.
      occurance = occuranceCount;

      if (module_id > 0)
      {
         for (i = 0; i < moduleList.length; i++)
         {
            if (moduleList[i][0] == module_id)
            {
               width = moduleList[i][3];
               height = moduleList[i][4];
            }
         }
      }
      else if (module_id < 0)
      {
         for (i = 0; i < fillColorList.length; i++)
         {
            if (fillColorList[i][0] == module_id)
            {
               width = fillColorList[i][1];
               height = fillColorList[i][2];
            }
         }
      }

      int count = 1;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            int[][] frameModuleList = mFrameModule[i].getList();
            for (j = 0; j < frameModuleList.length; j++)
            {
               if (((frameModuleList[j][4] == MODULE_TYPE) || (frameModuleList[j][4] == FILL_TYPE))
                     && (frameModuleList[j][0] == module_id))
               {
                  if (count == occuranceCount)
                  {
                     return new Rectangle(frameModuleList[j][1],
                           frameModuleList[j][2], width,
                           height);
                  }
                  else
                  {
                     count++;
                  }
               }
               else if (frameModuleList[j][4] == FRAME_TYPE)
               {
                  Rectangle value = getFrameModule(module_id,
                        frameModuleList[j][0], occuranceCount - (count - 1));
                  if (value != null)
                  {
                     value.x += frameModuleList[j][1];
                     value.y += frameModuleList[j][2];
                     return value;
                  }
               }
            }
            // Stops after the first frame carrying this ID, whereas the plain variant keeps
            // scanning the frame table.
            break;
         }
         else
         {
            continue;
         }
      }
      return null;
   }

   /**
    * Occurrence-counting counterpart of updateFrameModule. The n-th match is written into the
    * caller's rectangle, nested frames are searched for the occurrences still outstanding, and a
    * miss leaves all four fields at INVALID_VALUE. As in the counting getFrameModule, only the
    * first frame with frame_id is scanned.
    */
   public Rectangle updateFrameModule(int module_id, int frame_id,
         int occuranceCount, Rectangle value)
   {
      int i, j;

      int width, height;

      width = 0;
      height = 0;

      occurance = occuranceCount;

      if (module_id > 0)
      {
         for (i = 0; i < moduleList.length; i++)
         {
            if (moduleList[i][0] == module_id)
            {
               width = moduleList[i][3];
               height = moduleList[i][4];
            }
         }
      }
      else if (module_id < 0)
      {
         for (i = 0; i < fillColorList.length; i++)
         {
            if (fillColorList[i][0] == module_id)
            {
               width = fillColorList[i][1];
               height = fillColorList[i][2];
            }
         }
      }

      int count = 1;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            int[][] frameModuleList = mFrameModule[i].getList();
            for (j = 0; j < frameModuleList.length; j++)
            {
               if (((frameModuleList[j][4] == MODULE_TYPE) || (frameModuleList[j][4] == FILL_TYPE))
                     && (frameModuleList[j][0] == module_id))
               {
                  if (count == occurance)
                  {
                     value.x = frameModuleList[j][1];
                     value.y = frameModuleList[j][2];
                     value.width = width;
                     value.height = height;
                     return value;
                  }
                  else
                  {
                     count++;
                  }
               }
               else if (frameModuleList[j][4] == FRAME_TYPE)
               {
                  value = updateFrameModule(module_id, frameModuleList[j][0],
                        occurance - (count - 1), value);
                  if (value.isValid())
                  {
                     value.x += frameModuleList[j][1];
                     value.y += frameModuleList[j][2];
                     return value;
                  }
               }
            }
            break;
         }
         else
         {
            continue;
         }
      }
      value.x = INVALID_VALUE;
      value.y = INVALID_VALUE;
      value.width = INVALID_VALUE;
      value.height = INVALID_VALUE;
      return value;
   }

   /**
    * Returns the x of the first module row with this ID, or INVALID_VALUE when no row matches.
    */
   public int getSpriteModuleX(int id)
   {
      for (int i = 0; i < moduleList.length; i++)
      {
         if (moduleList[i][0] == id)
         {
            return moduleList[i][1];
         }
         else
         {
            continue;
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the y of the first module row with this ID, or INVALID_VALUE when no row matches.
    */
   public int getSpriteModuleY(int id)
   {
      for (int i = 0; i < moduleList.length; i++)
      {
         if (moduleList[i][0] == id)
         {
            return moduleList[i][2];
         }
         else
         {
            continue;
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Finds the first frame with frame_id and returns the item's x offset inside it, adding the
    * offsets of any nested frames passed through on the way. Returns INVALID_VALUE when the frame
    * or the item is missing. A miss inside a nested frame lets the scan go on. Example: frame 10
    * places frame 20 at x 5, and frame 20 places the item at x 1, giving 6.
    */
   public int getFrameModuleX(int module_id, int frame_id)
   {
      int[][] frameModuleList = null;
      int i;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (i = 0; i < frameModuleList.length; i++)
         {
            if (((frameModuleList[i][4] == MODULE_TYPE) || (frameModuleList[i][4] == FILL_TYPE))
                  && (frameModuleList[i][0] == module_id))
            {
               return frameModuleList[i][1];
            }
            else if (frameModuleList[i][4] == FRAME_TYPE)
            {
               int value = getFrameModuleX(module_id, frameModuleList[i][0]);
               if (value != INVALID_VALUE)
               {
                  return (frameModuleList[i][1] + value);
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the x of the n-th occurrence, counted as in the counting getFrameModule, with nested
    * frames asked for the occurrences still outstanding. Returns INVALID_VALUE when no such
    * occurrence is found.
    */
   public int getFrameModuleX(int module_id, int frame_id, int occuranceCount)
   {
      int[][] frameModuleList = null;
      int i;
      occurance = occuranceCount;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         int count = 1;
         for (i = 0; i < frameModuleList.length; i++)
         {
            if (((frameModuleList[i][4] == MODULE_TYPE) || (frameModuleList[i][4] == FILL_TYPE))
                  && (frameModuleList[i][0] == module_id))
            {
               if (count == occuranceCount)
               {
                  return frameModuleList[i][1];
               }
               else
               {
                  count++;
               }
            }
            else if (frameModuleList[i][4] == FRAME_TYPE)
            {
               int value = getFrameModuleX(module_id, frameModuleList[i][0],
                     occuranceCount - (count - 1));
               if (value != INVALID_VALUE)
               {
                  return (frameModuleList[i][1] + value);
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Y counterpart of getFrameModuleX: it reads column 2 and sums nested offsets the same way.
    */
   public int getFrameModuleY(int module_id, int frame_id)
   {
      int[][] frameModuleList = null;
      int i;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (i = 0; i < frameModuleList.length; i++)
         {
            if (((frameModuleList[i][4] == MODULE_TYPE) || (frameModuleList[i][4] == FILL_TYPE))
                  && (frameModuleList[i][0] == module_id))
            {
               return frameModuleList[i][2];
            }
            else if (frameModuleList[i][4] == FRAME_TYPE)
            {
               int value = getFrameModuleY(module_id, frameModuleList[i][0]);
               if (value != INVALID_VALUE)
               {
                  return (frameModuleList[i][2] + value);
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Y counterpart of the occurrence-counting getFrameModuleX.
    */
   public int getFrameModuleY(int module_id, int frame_id, int occuranceCount)
   {
      int[][] frameModuleList = null;
      int i;
      occurance = occuranceCount;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         int count = 1;
         for (i = 0; i < frameModuleList.length; i++)
         {
            if (((frameModuleList[i][4] == MODULE_TYPE) || (frameModuleList[i][4] == FILL_TYPE))
                  && (frameModuleList[i][0] == module_id))
            {
               if (count == occurance)
               {
                  return frameModuleList[i][2];
               }
               else
               {
                  count++;
               }
            }
            else if (frameModuleList[i][4] == FRAME_TYPE)
            {
               int value = getFrameModuleY(module_id, frameModuleList[i][0],
                     occurance - (count - 1));
               if (value != INVALID_VALUE)
               {
                  return (frameModuleList[i][2] + value);
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Finds a nested frame (a FRAME_TYPE row with hyperFrame_id) inside frame_id and returns its
    * offset together with that nested frame's own width and height from frameList. Other nested
    * frames are searched recursively and their offsets added, so a frame nested several levels
    * deep is still found. If hyperFrame_id is not in frameList, the size stays INVALID_VALUE.
    * Returns null when frame_id is unknown or no match is found.
    */
   public Rectangle getHyperFrame(int hyperFrame_id, int frame_id)
   {
      int[][] frameModuleList = null;
      int width = INVALID_VALUE;
      int height = INVALID_VALUE;
      int i, j;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == hyperFrame_id)
         {
            width = frameList[i][1];
            height = frameList[i][2];
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (j = 0; j < frameModuleList.length; j++)
         {
            if ((frameModuleList[j][4] == FRAME_TYPE)
                  && (frameModuleList[j][0] == hyperFrame_id))
            {
               return new Rectangle(frameModuleList[j][1],
                     frameModuleList[j][2], width,
                     height);
            }
            else if (frameModuleList[j][4] == FRAME_TYPE)
            {
               Rectangle value = getHyperFrame(hyperFrame_id,
                     frameModuleList[j][0]);
               if (value != null)
               {
                  value.x += frameModuleList[j][1];
                  value.y += frameModuleList[j][2];
                  return value;
               }
            }
         }
      }
      else
      {
         return null;
      }
      return null;
   }

   /**
    * Writes the result of the getHyperFrame search into the caller's rectangle. A miss inside a
    * known frame sets all four fields to INVALID_VALUE. An unknown frame_id returns null and
    * leaves the rectangle unchanged.
    */
   public Rectangle updateHyperFrame(int hyperFrame_id, int frame_id,
         Rectangle value)
   {
      int[][] frameModuleList = null;
      int width = INVALID_VALUE;
      int height = INVALID_VALUE;
      int i, j;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == hyperFrame_id)
         {
            width = frameList[i][1];
            height = frameList[i][2];
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (j = 0; j < frameModuleList.length; j++)
         {
            if ((frameModuleList[j][4] == FRAME_TYPE)
                  && (frameModuleList[j][0] == hyperFrame_id))
            {
               value.x = frameModuleList[j][1];
               value.y = frameModuleList[j][2];
               value.width = width;
               value.height = height;
               return value;
            }
            else if (frameModuleList[j][4] == FRAME_TYPE)
            {
               value = updateHyperFrame(hyperFrame_id, frameModuleList[j][0],
                     value);
               if (value.isValid())
               {
                  value.x += frameModuleList[j][1];
                  value.y += frameModuleList[j][2];
                  return value;
               }
            }
         }
      }
      else
      {
         return null;
      }
      value.x = INVALID_VALUE;
      value.y = INVALID_VALUE;
      value.width = INVALID_VALUE;
      value.height = INVALID_VALUE;
      return value;
   }

   /**
    * Returns the n-th direct FRAME_TYPE row with hyperFrame_id, counting from 1. Unlike the
    * two-argument version, it does not search deeper nested frames. The parameter occurance hides
    * the field of the same name, so the field is left as it was.
    */
   public Rectangle getHyperFrame(int hyperFrame_id, int frame_id,
         int occurance)
   {
      int[][] frameModuleList = null;
      int width = INVALID_VALUE;
      int height = INVALID_VALUE;
      int i, j;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == hyperFrame_id)
         {
            width = frameList[i][1];
            height = frameList[i][2];
            break;
         }
      }
      if (frameModuleList != null)
      {
         int count = 1;
         for (j = 0; j < frameModuleList.length; j++)
         {
            if ((frameModuleList[j][4] == FRAME_TYPE)
                  && (frameModuleList[j][0] == hyperFrame_id))
            {
               if (count == occurance)
               {
                  return new Rectangle(frameModuleList[j][1],
                        frameModuleList[j][2], width,
                        height);
               }
               else
               {
                  count++;
               }
            }
         }
      }
      return null;
   }

   /**
    * Writes the n-th direct match into value without searching deeper frames. A miss sets every
    * field to INVALID_VALUE, and an unknown frame_id returns null.
    */
   public Rectangle updateHyperFrame(int hyperFrame_id, int frame_id,
         int occurance, Rectangle value)
   {
      int[][] frameModuleList = null;
      int width = INVALID_VALUE;
      int height = INVALID_VALUE;
      int i, j;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == hyperFrame_id)
         {
            width = frameList[i][1];
            height = frameList[i][2];
            break;
         }
      }
      if (frameModuleList != null)
      {
         int count = 1;
         for (j = 0; j < frameModuleList.length; j++)
         {
            if ((frameModuleList[j][4] == FRAME_TYPE)
                  && (frameModuleList[j][0] == hyperFrame_id))
            {
               if (count == occurance)
               {
                  value.x = frameModuleList[j][1];
                  value.y = frameModuleList[j][2];
                  value.width = width;
                  value.height = height;
                  return value;
               }
               else
               {
                  count++;
               }
            }
         }
         value.x = INVALID_VALUE;
         value.y = INVALID_VALUE;
         value.width = INVALID_VALUE;
         value.height = INVALID_VALUE;
         return value;
      }
      else
      {
         value = null;
         return value;
      }
   }

   /**
    * Returns the x offset of the first direct FRAME_TYPE row with hyperFrame_id. Unlike
    * getFrameModuleX it does not search deeper frames, so the offset is relative to frame_id
    * alone.
    */
   public int getHyperFrameX(int hyperFrame_id, int frame_id)
   {
      int[][] frameModuleList = null;
      int i;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (i = 0; i < frameModuleList.length; i++)
         {
            if ((frameModuleList[i][4] == FRAME_TYPE)
                  && (frameModuleList[i][0] == hyperFrame_id))
            {
               return frameModuleList[i][1];
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the x of the n-th such direct row, counting from 1. Returns INVALID_VALUE when the
    * frame is unknown or has fewer matches.
    */
   public int getHyperFrameX(int hyperFrame_id, int frame_id, int occuranceCount)
   {
      int[][] frameModuleList = null;
      int i;
      occurance = occuranceCount;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {

         int count = 1;
         for (i = 0; i < frameModuleList.length; i++)
         {
            if ((frameModuleList[i][4] == FRAME_TYPE)
                  && (frameModuleList[i][0] == hyperFrame_id))
            {
               if (count == occurance)
               {
                  return frameModuleList[i][1];
               }
               else
               {
                  count++;
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the y offset of the first direct FRAME_TYPE row with hyperFrame_id, relative to
    * frame_id alone. Returns INVALID_VALUE when there is no such row.
    */
   public int getHyperFrameY(int hyperFrame_id, int frame_id)
   {
      int[][] frameModuleList = null;
      int i;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {
         for (i = 0; i < frameModuleList.length; i++)
         {
            if ((frameModuleList[i][4] == FRAME_TYPE)
                  && (frameModuleList[i][0] == hyperFrame_id))
            {
               return frameModuleList[i][2];
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the y of the n-th direct match, counting from 1, or INVALID_VALUE when there is none.
    */
   public int getHyperFrameY(int hyperFrame_id, int frame_id, int occuranceCount)
   {
      int[][] frameModuleList = null;
      int i;
      occurance = occuranceCount;
      for (i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == frame_id)
         {
            frameModuleList = mFrameModule[i].getList();
            break;
         }
      }
      if (frameModuleList != null)
      {

         int count = 1;
         for (i = 0; i < frameModuleList.length; i++)
         {
            if ((frameModuleList[i][4] == FRAME_TYPE)
                  && (frameModuleList[i][0] == hyperFrame_id))
            {
               if (count == occurance)
               {
                  return frameModuleList[i][2];
               }
               else
               {
                  count++;
               }
            }
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Appends a copy of row idx at the end of hyperAnimList, then adds 1 to column 1 of every later
    * row whose frame ID is frameID, including the copy. System.arraycopy copies row references, so
    * the increments change the same row arrays the old table held, while the appended copy is a
    * fresh array. Example: rows [5, 2, ...] and [5, 4, ...], with idx 0 and frameID 5, end as [5,
    * 2], [5, 5] and a new [5, 3].
    */
   public void updateHyperAnimList(int idx, int frameID)
   {
      int i;
      int[][] temp = new int[hyperAnimList.length + 1][HYPERANIMLIST_COL_COUNT];

      System.arraycopy(hyperAnimList, 0, temp, 0, hyperAnimList.length);

      for (i = 0; i < HYPERANIMLIST_COL_COUNT; i++)
      {
         temp[hyperAnimList.length][i] = hyperAnimList[idx][i];
      }

      for (i = idx + 1; i < temp.length; i++)
      {
         if (temp[i][0] == frameID)
         {
            temp[i][1]++;
         }
      }
      hyperAnimList = temp;
   }

   /**
    * Returns the width column of the first module row with this ID, or INVALID_VALUE when the ID
    * is absent.
    */
   public int getModuleWidth(int id)
   {
      for (int i = 0; i < moduleList.length; i++)
      {
         if (moduleList[i][0] == id)
         {
            return moduleList[i][3];
         }
         else
         {
            continue;
         }
      }

      return INVALID_VALUE;
   }

   /**
    * Returns the height column of the first module row with this ID, or INVALID_VALUE when the ID
    * is absent.
    */
   public int getModuleHeight(int id)
   {
      for (int i = 0; i < moduleList.length; i++)
      {
         if (moduleList[i][0] == id)
         {
            return moduleList[i][4];
         }
         else
         {
            continue;
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the frame's size, not a position: x holds the width and y the height of the first
    * frameList row with this ID. Returns null when the ID is absent.
    */
   public Point getFrame(int id)
   {
      Point point;
      for (int i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == id)
         {
            point = new Point(frameList[i][1], frameList[i][2]);
            return point;
         }
         else
         {
            continue;
         }
      }
      return null;
   }

   /**
    * Does the same size lookup but reuses the caller's Point when one is given, allocating one
    * only for a hit with a null point. A miss writes INVALID_VALUE into both fields of the given
    * point.
    */
   public Point getFrame(int id, Point point)
   {
      for (int i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == id)
         {
            if (point == null)
            {
               point = new Point(frameList[i][1], frameList[i][2]);
            }
            else
            {
               point.x = frameList[i][1];
               point.y = frameList[i][2];
            }
            return point;
         }
         else
         {
            continue;
         }
      }

      point.x = INVALID_VALUE;
      point.y = INVALID_VALUE;

      return point;
   }

   /**
    * Returns the width of the first frame row with this ID, or INVALID_VALUE when the ID is
    * absent.
    */
   public int getFrameWidth(int id)
   {
      for (int i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == id)
         {
            return frameList[i][1];
         }
         else
         {
            continue;
         }
      }
      return INVALID_VALUE;
   }

   /**
    * Returns the height of the first frame row with this ID, or INVALID_VALUE when the ID is
    * absent.
    */
   public int getFrameHeight(int id)
   {
      for (int i = 0; i < frameList.length; i++)
      {
         if (frameList[i][0] == id)
         {
            return frameList[i][2];
         }
         else
         {
            continue;
         }
      }
      return INVALID_VALUE;
   }

   public int[][] getFillColorList()
   {
      return fillColorList;
   }

   /**
    * Returns, as a new array, the three colour numbers parsed from the quoted value of the first
    * fill row with this ID. Returns null when the ID is absent. getFrameModule consults this table
    * only for negative IDs.
    */
   public int[] getColor(int fillColorID)
   {
      int i;
      for (i = 0; i < fillColorList.length; i++)
      {
         if (fillColorList[i][0] == fillColorID)
         {
            return (new int[] { fillColorList[i][3], fillColorList[i][4],
                  fillColorList[i][5] });
         }
      }
      return null;
   }

   public int[][] gethyperAnimList()
   {
      return hyperAnimList;
   }

   /**
    * Interpolation search: instead of halving, it estimates the index from where toFind lies
    * between the two end values. It handles ascending and descending order by choosing a branch
    * from those end values. A target outside their range skips both loops and goes straight to the
    * final check. Example: the list 10, 20, 30, 40 with toFind 30 gives mid = 0 + (20 * 3) / 30 =
    * 2, found at once. A one-element list is compared directly.
    */
   public int binarySearch(int[] list, int toFind)
   {
      int low, high, mid;
      low = 0;
      high = list.length - 1;

      if (low == high)
      {
         if (list[low] == toFind)
         {
            return 0;
         }
         return -1;
      }

      if ((list[low] <= toFind) && (list[high] >= toFind))
      {
         while ((list[low] <= toFind) && (list[high] >= toFind))
         {
            // low and high only move past values that cannot be the target, and the loop ends once
            // toFind no longer lies between the two end values.
            mid = (low + (((toFind - list[low]) * (high - low)) / (list[high] - list[low])));

            if (list[mid] < toFind)
            {
               low = mid + 1;
            }
            else if (list[mid] > toFind)
            {
               high = mid - 1;
            }
            else return mid;
         }
      }
      else if ((list[low] >= toFind) && (list[high] <= toFind))
      {
         // For a descending list both differences in the estimate are negative, so mid is still a
         // forward offset from low. Example: 40, 30, 20, 10 with toFind 20 gives mid = 0 + (-20 *
         // 3) / -30 = 2.
         while ((list[low] >= toFind) && (list[high] <= toFind))
         {
            mid = (low + (((toFind - list[low]) * (high - low)) / (list[high] - list[low])));

            if (list[mid] > toFind)
            {
               low = mid + 1;
            }
            else if (list[mid] < toFind)
            {
               high = mid - 1;
            }
            else return mid;
         }
      }
      // After the loops, the only position still compared is low.
      if (list[low] == toFind)
      {
         return low;
      }
      return -1;
   }

   /**
    * Runs the same interpolation search over column 0 of each row, which is how frames and
    * animations are found by ID. The rows must be sorted by that column.
    */
   public int binarySearch(int[][] list, int toFind)
   {
      int low, high, mid;
      low = 0;
      high = list.length - 1;

      if (low == high)
      {
         if (list[low][0] == toFind)
         {
            return 0;
         }
         return -1;
      }

      if ((list[low][0] <= toFind) && (list[high][0] >= toFind))
      {
         while ((list[low][0] <= toFind) && (list[high][0] >= toFind))
         {
            mid = (low + (((toFind - list[low][0]) * (high - low)) / (list[high][0] - list[low][0])));

            if (list[mid][0] < toFind)
            {
               low = mid + 1;
            }
            else if (list[mid][0] > toFind)
            {
               high = mid - 1;
            }
            else return mid;
         }
      }
      else if ((list[low][0] >= toFind) && (list[high][0] <= toFind))
      {
         while ((list[low][0] >= toFind) && (list[high][0] <= toFind))
         {
            mid = (low + (((toFind - list[low][0]) * (high - low)) / (list[high][0] - list[low][0])));

            if (list[mid][0] > toFind)
            {
               low = mid + 1;
            }
            else if (list[mid][0] < toFind)
            {
               high = mid - 1;
            }
            else return mid;
         }
      }
      if (list[low][0] == toFind)
      {
         return low;
      }
      return -1;
   }
}
