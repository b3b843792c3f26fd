/*
 * Holds one table cell's column, row, its Types and the glyphs related to it.
 */
import java.util.Vector;

class _Cell{
   int row;
   int col;
   Types types;
   Vector relatedGlyphs;

   public _Cell (int column, int row, Types types, Vector relatedGlyphs){
      this.relatedGlyphs=relatedGlyphs;
      this.row=row;
      this.col=column;
      this.types=types;
   }
}//end of class
