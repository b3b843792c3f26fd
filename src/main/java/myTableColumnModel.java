import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;

class myTableColumnModel extends DefaultTableColumnModel {
  
    Vector spalten;
    
    public myTableColumnModel(Vector spalten) {
    	super();
		this.spalten = spalten;
	}

	/**
	 * The count comes from spalten, not from the columns added to the model.
	 */
	@Override
	public int getColumnCount(){
		return spalten.size(); // here is the number of columns I want...
    }
}
