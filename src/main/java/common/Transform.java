package common;

public interface Transform {
  Object invoke(Object value);
}
