/**
 * Holds an item's name, numeric id, quantity, price and equipped flag. Only the quantity and the
 * equipped flag can change after construction, and toString returns the name for display.
 */
public class DTItem{
	private int itemid,quantity,price;
	private boolean isEquiped;
	private String name;
	public DTItem(String name,int itemid,int quantity,int price){
 this.name=name;
 this.itemid=itemid;
 this.quantity=quantity;
 this.price=price;
	}
	public void setQuantity(int quantity)
	{this.quantity=quantity;}
	
	public String toString()
	{return name;}
	
	public int getPrice()
	{return price;}
	
	public int getQuantity()
	{return quantity;}
	
	public int getItemID()
	{return itemid;}
	
	public void setIsEquiped(boolean i)
	{isEquiped=i;}
	
	public boolean getIsEquiped()
	{return isEquiped;}
	
}
