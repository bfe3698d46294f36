package gymserver;

public class PlanEndpoints {

	static void register() {
	}
}
