package vn.calridor.game.zfruitninja;

public class FruitPool extends MemoryPool<Fruit>{

	@Override
	protected Fruit allocate() {
		
		return new Fruit();
	}
}
