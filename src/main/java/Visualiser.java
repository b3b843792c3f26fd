/*
 * Turns each data column of a DirDB into a vertical strip of HEIGTH grey shades and, for discrete
 * columns, per-strip value histograms. The constructor sizes the per-column arrays and calls
 * colorAnalyser. colorAnalyser splits each column's length values into HEIGTH consecutive buckets,
 * averages them into array, and shades each bucket relative to that column's smallest and largest
 * average. Columns flagged neither isDouble nor isDiskret keep a null color row.
 */
import java.awt.Color;

class Visualiser{
   DirDB dirDB;
   int width;    //anzahl der datentypen
   int length;
   int h;
   int w;
   int x=0;
   /**
    * Number of raw values folded into each bucket; the last bucket also absorbs the remainder.
    */
   int schritt;
   int HEIGTH;
   short widthDouble;
 
   Color[][] color;
   double[][] array; //speichert mittelwerte für alle daten jeden typs
   short[][][] diskretArray; // dazu für diskrete daten anzahl an daten pro abschnitt
   double[] max;
   double[] min;
   double[] globalMax; //d.h maximaler wert der typ
   double[] globalMin;
   short[] DataToDouble;
   /**
    * True until colorAnalyser finishes once; gates the one-time allocation and the global range
    * scan.
    */
   boolean anfang = true;


   public Visualiser(DirDB dirDB, int length, int HEIGTH){
       this.HEIGTH = HEIGTH;
       this.dirDB = dirDB;
       width = dirDB.data.size();      
       this.length = length;
       // Always true here, because the field initializer has just run.
       if(anfang){
	color= new Color[width][];
	array= new double[width][HEIGTH];
	max= new double[width];
	min= new double[width];
	globalMax= new double[width];
	globalMin= new double[width];
  	for(int i=0;i<width;i++){
	  for(int j=0;j<HEIGTH;j++){
	     array[i][j]=0;}
	  }
	diskretArray= new short[width][][];
	 }

       colorAnalyser();
    
   }//ende konstruktor
   
   public void colorAnalyser(){
      
      // Integer division, e.g. length 10 and HEIGTH 3 give schritt 3.
      schritt = length/HEIGTH; //wic viele felder werden zu einem mittelwert zusammengezogen
      dirDB.tempLabel.setText("Visualising...");
	// Analyse
      
      for(int i=0;i<width;i++){
	 //i:Typ;j:Daten;k:Datenmenge die gemittelt werden soll
	 if(((Types)dirDB.types.elementAt(i)).isDouble){
	    // globale werte setzen, nur einmal für jedes array           
	    if(anfang){ 
	       color[i]= new Color[HEIGTH];               
	       // Seeded from element 0, then widened over all length values; this happens on the first
	       // pass only.
	       globalMax[i]=((double[])dirDB.data.elementAt(i))[0];
	       globalMin[i]=globalMax[i];
	       for(int j=0; j<length; j++){
		  double temp=((double[])dirDB.data.elementAt(i))[j];               
		  if(temp > globalMax[i]){
		     globalMax[i]=temp;
		  }                
	       
		  if(temp < globalMin[i]){                     
		     globalMin[i]=temp;
		  }                   
	       }                
	    }

	    double s=0;	        
	    for(int j=0; j<HEIGTH-1; j++){
	       s=0;
	       for(int k=0; k<schritt; k++){
		  double temp=((double[])dirDB.data.elementAt(i))[schritt*j+k];
		  s+=temp;
	       }//ende schritt durchg.                    
	       array[i][j]=s/schritt;
	    }//ende heigth -1 durchg.
	    
	
	    s=0;
	    // The last bucket runs from schritt*(HEIGTH-1) to length, so with 10 values and 3 buckets
	    // it averages indices 6 to 9, four values.
	    for(int k=(schritt*(HEIGTH-1)); k<length; k++){
	       double temp=((double[])dirDB.data.elementAt(i))[k];
	       s+=temp;
	    }
	    array[i][HEIGTH-1]=s/(length-(schritt*(HEIGTH-1)));

	    // Range of the bucket averages, not of the raw values; it drives the shading below.
	    max[i]=array[i][0];
	    min[i]=max[i];
	    for(int j=0; j<HEIGTH; j++){
	       double temp=array[i][j];                                 
	       
	       if(temp > max[i]){
		  max[i]=temp;                              
	       }               
	       
	       if(temp < min[i]){
		  min[i]=temp;                              
	       }               
	       
	    }
	    
	    for(int j=0; j<HEIGTH; j++){

		 if(max[i]!=min[i]){
		     // Zero saturation gives grey: the largest average maps to brightness 0 (black), the
		     // smallest to 0.8.
		     color[i][j]=Color.getHSBColor(1,0,(float)(0.8*(max[i]-array[i][j])/(max[i]-min[i])));
		 }
		 else{
		     // If all averages are equal the scaling would divide by zero, so a fixed mid grey is
		     // used.
		     color[i][j]=Color.getHSBColor(1,0,0.35f);
		 }
	    }	    
	    
	    //-----------------------ende double ---------------------------------------
	 }//ende double
	  

	 // Same averaging and shading as the double branch, but the column is read as int[].
	 if(((Types)dirDB.types.elementAt(i)).isDiskret){
	    if(anfang){ 
	       color[i]= new Color[HEIGTH];               
	       globalMax[i]=((int[])dirDB.data.elementAt(i))[0];
	       globalMin[i]=globalMax[i];
	       for(int j=0;j<length;j++){
		  double temp=((int[])dirDB.data.elementAt(i))[j];               
		  if(temp > globalMax[i]){
		     globalMax[i]=temp;
		  }                
		  if(temp < globalMin[i]){                     
		     globalMin[i]=temp;
		  }                   
	       }                
	    }
		 
	    double s=0;               
	    for(int j=0; j<HEIGTH-1; j++){
	       s=0;
	       for(int k=0; k<schritt; k++){
		  double temp=((int[])dirDB.data.elementAt(i))[schritt*j+k];
		  s+=temp;
	       }                   
	       array[i][j]=s/schritt;
	    }
	    
	    s=0;
	    for(int k=(schritt*(HEIGTH-1)); k<length; k++){
	       double temp=((int[])dirDB.data.elementAt(i))[k];
	       s+=temp;
	    }
	    array[i][HEIGTH-1]=s/(length-(schritt*(HEIGTH-1)));
	    
	    max[i]=array[i][0];
	    min[i]=max[i];
	    for(int j=0;j<HEIGTH;j++){
	       double temp=array[i][j];                                 
	       if(temp > max[i]){
		  max[i]=temp;                              
	       }
	       if(temp < min[i]){
		  min[i]=temp;                              
	       }
	    }
	    for(int j=0; j<HEIGTH; j++){
	       
	       if(max[i]!=min[i]){
		  color[i][j]=Color.getHSBColor(1,0,(float)(0.8*(max[i]-array[i][j])/(max[i]-min[i])));
	       }
	       else{
		  color[i][j]=Color.getHSBColor(1,0,0.35f);
	       }
	    }//4Schleife
	    
        }//ende if discret

	
	if(((Types)dirDB.types.elementAt(i)).isDiskret){	  
	   // Builds per-bucket histograms over the same bucket boundaries used for the averages.
	   diskretArray[i]=new short[HEIGTH][];
	   for(int j=0;j<HEIGTH-1;j++){       
	      short[] array=new short[dirDB.glyphs.DISKRETGRENZE];
	      
	      for(int k=0;k<schritt;k++){
		 // Each value is used as an index, so it must lie between 0 and DISKRETGRENZE minus one.
		 array[((int[])dirDB.data.elementAt(i))[schritt*j+k]]++;
	      }               
	      diskretArray[i][j]=array;
	   }
	   // This local array shadows the field of the same name.
	   short[] array=new short[dirDB.glyphs.DISKRETGRENZE];	   
	   for(int k=(schritt*(HEIGTH-1)); k<length; k++){
		array[((int[])dirDB.data.elementAt(i))[k]]++;
	   }
	   diskretArray[i][HEIGTH-1]=array;	   
	}//ende if diskret       
    }//ende for width
         
    // Later calls skip color allocation and keep the first global ranges.
    anfang=false;   
    
}//ende colorAnalyser
   
}//end class
