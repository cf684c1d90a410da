/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package jalrotor.com.newsroom;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="my.newsroom.gy.permission.C2D_MESSAGE";
  }
}
